/*
 * Fills the xml_Agent.xsl template through the codeGenerator context: x_path gets the root and
 * sub_items gets the path collection. The root defaults to "/" and the paths default to an empty
 * set.
 */
package Sight.tools.xXML;

import Sight.tools.xCreator.codeGenerator;

import java.util.Collection;
import java.util.Collections;

public class xslGenerator extends codeGenerator
{
    public xslGenerator()
    {
    }
    
    /** returns the templates file name to fill
     *   @return the templates file name to fill */
    public String getTemplateName() { return "xml_Agent.xsl"; }

    public String getXSLT()
    {
     context.put("x_path", getRoot());
     Collection pathes=getPathes();
     // With no paths, a single "*" is used so the template always gets at least one item. Only the
     // local reference is replaced; the caller's collection is left untouched.
     if(pathes.size()==0)
      pathes=Collections.singleton("*");
     context.put("sub_items", pathes);
     return getGeneratedCode();
    }


    public void setRoot(String root)
    {
     this.root=root;
    }
    public String getRoot() { return root; }
    private String root="/";


    public void setPathes(Collection pathes)
    {
        this.pathes=pathes;
    }
    public Collection getPathes() { return pathes; }
    private Collection pathes=Collections.EMPTY_SET;
}
