/*
 * Starts one embedded Tomcat on a free loopback port, serving src/test/webapp at the root path,
 * and renders index.jsp once before any test runs. The tests check fragments of that stored
 * rendering, plus fresh requests to index.jsp and to pages expected to fail. get reads the
 * connector's actual port, so it works only after start has run.
 */
package com.cj.toggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Renders the pages of src/test/webapp in an embedded Tomcat, which finds the tag through its descriptor. */
public class toggleTagTest
{
    private static Tomcat tomcat;

    /** The first rendering of the example page, index.jsp. */
    private static String index;

    @BeforeClass
    public static void start() throws Exception
    {
        tomcat = new Tomcat();
        tomcat.setBaseDir("target/tomcat");
        // Port 0 lets the system choose a free port; getLocalPort in get recovers it.
        tomcat.setPort(0);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        // An empty context path maps the webapp at the root, so "/index.jsp" resolves directly.
        Context context = tomcat.addWebapp("", new File("src/test/webapp").getAbsolutePath());
        ((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
        tomcat.start();
        index = get("/index.jsp");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Stopping before destroying releases the connector and the webapp in order.
        tomcat.stop();
        tomcat.destroy();
    }

    /** The status code, a space and the body of the page. */
    private static String get(String page) throws Exception
    {
        URL url = new URL("http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + page);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        int status = connection.getResponseCode();
        // For status 400 and up, getInputStream throws, so the error stream is read instead; this
        // lets the 500 pages' message be checked.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        // The "\A" delimiter makes the whole body one token; an empty body makes next() throw. A
        // result looks like "200 <html>...".
        return status + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void suffixValuesFollowOneSharedPositionWithPrefixAndWrapAround() throws Exception
    {
        assertTrue(index, index.startsWith("200 ") && index.contains("<tr class=\"row odd\"><td>1</td></tr>\n"
            + "<tr class=\"row even\"><td>2</td></tr>\n<tr class=\"row odd\"><td>3</td></tr>\n"));
        // A second rendering must match the first exactly, so no position carries over between
        // requests.
        assertEquals(index, get("/index.jsp"));
    }

    @Test
    public void nonBlankBodyReplacesSuffixAndBlankBodyLeavesIt() throws Exception
    {
        assertTrue(index, index.contains("<tr class=\"b\"><td>z</td></tr>"));
    }

    @Test
    public void tagsWithAnIdKeepTheirOwnPosition() throws Exception
    {
        assertTrue(index, index.contains("<tr class=\"p\"><td>q d</td></tr>"));
    }

    @Test
    public void tagWithNoListFailsThePage() throws Exception
    {
        // Each page must fail with status 500 and carry the tag's message.
        for(String page : new String[] {"/none.jsp", "/empty.jsp", "/separators.jsp", "/reused.jsp"})
        {
            String response = get(page);
            assertTrue(response, response.startsWith("500 ")
                && response.contains("toggle: could not get a list of values"));
        }
    }
}
