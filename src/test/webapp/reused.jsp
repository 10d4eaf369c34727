<%@ taglib uri="com.cj.toggle" prefix="t" %>
<t:toggle>a|b</t:toggle>
<t:toggle> </t:toggle>
