<%@ taglib uri="com.cj.toggle" prefix="t" %>
<t:toggle> </t:toggle>
