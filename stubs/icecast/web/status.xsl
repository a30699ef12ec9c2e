<!-- Status page of the local Icecast stand-in: one row a mount point, from Icecast's own statistics,
     in the layout that backend.IcecastProvider reads. -->
<xsl:stylesheet xmlns:xsl="http://www.w3.org/1999/XSL/Transform" version="1.0">
<xsl:output method="html" indent="no" encoding="UTF-8"/>
<xsl:template match="/icestats">
<html><body>
<xsl:for-each select="source">
<h3>Mount Point <xsl:value-of select="@mount"/></h3>
<table><tr><td>Current Listeners:</td><td class="streamdata"><xsl:value-of select="listeners"/></td></tr></table>
</xsl:for-each>
</body></html>
</xsl:template>
</xsl:stylesheet>
