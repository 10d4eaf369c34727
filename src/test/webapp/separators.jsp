<%@ taglib uri="com.cj.toggle" prefix="t" %>
<t:toggle suffix="||"/>
