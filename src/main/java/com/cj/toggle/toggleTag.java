/*
 * Cycles through a "|"-separated list of values. Each time the tag runs it writes the next value
 * and keeps its place in a page-scope counter stored under the id, or under a fixed key when no id
 * is given. doAfterBody takes the trimmed body, when the body is non-empty, as the list in place
 * of the suffix attribute. doEndTag then picks the value at the stored position, adds any prefix,
 * writes it and saves the next position. Tags that share a key therefore take turns through one
 * list.
 */
package com.cj.toggle;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class toggleTag
    extends BodyTagSupport
{
    private static final String DEFAULT_NAME = "tgglswtchcj2003";

    private String suffix = null;

    private String prefix = null;

    private String id = null;

    public void setSuffix(String suffix){
        this.suffix=suffix;
    }
    public String getSuffix(){
        return suffix;
    }
    public void setPrefix(String prefix){
        this.prefix=prefix;
    }
    public String getPrefix(){
        return prefix;
    }
    public void setId(String id){
        this.id=id;
    }
    public String getId(){
        return id;
    }

    public int doAfterBody() throws JspException
    {
        BodyContent bodyContent  = getBodyContent();
        String      bodyString   = (bodyContent == null
                                    ? ""
                                    : bodyContent.getString().trim());

        // A blank or whitespace-only body keeps the suffix attribute.
        if(bodyString.length() > 0)
            suffix = bodyString;
        if(bodyContent != null)
            bodyContent.clearBody();
        // SKIP_BODY stops the body from being evaluated again.
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException
    {
        String  refName = id;
        String  firstVal = null, val  = "";
        int     newVal  = 1, count  = 0  ;

        if(suffix == null)
            throw new JspException("toggle: could not get a list of values");

        // A list made only of delimiters, such as "||", has no tokens.
        if(new StringTokenizer(suffix, "|").countTokens() == 0)
            throw new JspException("toggle: could not get a list of values");

        if(refName == null)
            refName = DEFAULT_NAME;

        // the page attribute holds the 1-based position of the value to write next
        Integer intVal = (Integer)pageContext.getAttribute(refName, pageContext.PAGE_SCOPE);

        if(intVal == null)
            newVal = 1;
        else
            newVal = intVal.intValue();

        StringTokenizer st = new StringTokenizer(suffix, "|");

        while(st.hasMoreTokens())
        {
            val = st.nextToken();
            if(firstVal == null)
                 firstVal = val;

            // If the stored position exceeds the token count, count stops at the list length.
            // Example: with list "a|b" and stored 3, count reaches only 2.
            if(++count == newVal)
               break;
        }

        if(count == newVal)
            ++newVal;
        else
        {
            // past the end of the list: wrap around to the first value
            newVal = 2;
            // With list "a|b" and stored 3, this writes "a" and stores 2, so the next tag writes
            // "b".
            val    = firstVal;
        }
        pageContext.setAttribute(refName, new Integer(newVal), pageContext.PAGE_SCOPE);
        if(prefix != null)
            val = prefix + val;
	try
	{
	    pageContext.getOut().write(val);
	}
	catch(IOException e)
	{
	    throw new JspException("IO Error: " + e.getMessage());
	}

        // The container reuses this handler and sets only the attributes that a tag names, so a
        // body's list must not stay in suffix for the next tag.
        suffix = null;
        // EVAL_PAGE lets the rest of the page be processed.
        return EVAL_PAGE;
    }
    public void release()
    {
        suffix = null;
        prefix = null;
        id     = null;
    }
}
