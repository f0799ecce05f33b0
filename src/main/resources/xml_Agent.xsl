## Filled by Sight.tools.xXML.xslGenerator: x_path is the root path, sub_items the sub-paths.
## Every element the root path selects, anywhere in the document, becomes one record that keeps
## only what the sub-paths select under it. An absolute sub-path that runs through the root path
## is cut to the part below it. Paths that end at an attribute come first, since XSLT adds
## attributes to an element only before its children.
#if($x_path == "/" || $x_path == "")#set($records = "/")#set($cut = "/")#else#set($records = "/$x_path")#set($cut = "$x_path/")#end##
#set($attributes = [])#set($elements = [])##
#foreach($item in $sub_items)
#set($path = $item)#set($i = $path.indexOf($cut))##
#if($path.startsWith("/") && $i >= 0)#set($j = $i + $cut.length())#set($path = $path.substring($j))#end##
#if($path.matches("(.*/)?@[^/\[]*"))#set($ok = $attributes.add($path))#elseif($path != "")#set($ok = $elements.add($path))#end##
#end
<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/">
    <result>
      <xsl:for-each select="$records">
        <xsl:copy>
#foreach($path in $attributes)
          <xsl:copy-of select="$path"/>
#end
#foreach($path in $elements)
          <xsl:copy-of select="$path"/>
#end
        </xsl:copy>
      </xsl:for-each>
    </result>
  </xsl:template>
</xsl:stylesheet>
