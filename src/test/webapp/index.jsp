<%@ taglib uri="com.cj.toggle" prefix="t" %>
<table>
<tr class="<t:toggle prefix="row " suffix="odd|even"/>"><td>1</td></tr>
<tr class="<t:toggle prefix="row " suffix="odd|even"/>"><td>2</td></tr>
<tr class="<t:toggle prefix="row " suffix="odd|even"/>"><td>3</td></tr>
<tr class="<t:toggle suffix="x|y">a|b|c</t:toggle>"><td><t:toggle suffix="x|y|z"> </t:toggle></td></tr>
<tr class="<t:toggle id="own" suffix="p|q|r"/>"><td><t:toggle id="own" suffix="p|q|r"/> <t:toggle suffix="a|b|c|d|e"/></td></tr>
</table>
