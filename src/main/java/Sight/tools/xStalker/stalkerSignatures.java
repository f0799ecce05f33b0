/*
 * Applies Stalker landmarks to a page to extract field values. getIdsGroups cuts the page into
 * groups with the group signature, getIdsFromGroup finds one value per signature in each group,
 * and turn transposes the result so callers get an array indexed by field, then by group. dump
 * writes the landmarks as text.
 */
package Sight.tools.xStalker;

import Sight.tools.xCreator.Approacher;
import Sight.tools.xCreator.Extractors;
import Sight.tools.xCreator.Signatures.Location;
import Sight.tools.xCreator.Signatures.TextFragmentListener;
import Sight.tools.xSignature.multiSignatures;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;

public class stalkerSignatures extends multiSignatures implements Extractors,Serializable
{ public String[][] getIds(String Text, TextFragmentListener li) throws Exception 
{ if (Text == null) return new String[signatures.length][0]; 
// listen holds the listener only for this call and is cleared on success and on every failure.
try { listen=li; 
String[][] r = getIds(Text); listen = null; return r; 
}
catch(Exception exc){listen=null;throw new Exception(exc);}
catch(Error exc)    {listen=null;throw new Error(exc);}
}

public String[][] getIds(String text) throws Exception 
{  
  String[] groups = getIdsGroups(text); 
String[][] ids = new String[groups.length][]; 
for (int i = 0; i < ids.length; i++) 
ids[i] = getIdsFromGroup(groups[i]);  
// ids is indexed by group, then by field; turn swaps that to field, then group.
return turn(ids); 
}

public String[] getIdsFromGroup(String text) throws Exception 
{ if (signatures == null) { String [] r = new String[1]; r[0] = text; return r; } 
String[] r = new String[signatures.length]; 
int p = 0; 
// Each signature is searched from where the previous match ended, so values are expected in
// signature order. A signature not found there is retried from the group start in the second pass
// and stays null if it is still missing.
for (int i = 0; i < r.length; i++) { Location l = signatures[i].find(text, p); 
if (l != null) 
{ r[i] = l.getItem(); 
p = l.getItemEnd(); 
} 
} 
for (int i = 0; i < r.length; i++) 
{ if (r[i] == null) 
{ Location l = signatures[i].find(text, 0); 
if (l != null) r[i] = l.getItem(); } } 

return r; 
}

/**
 * The output row count comes from t[0]'s length; e.g. 2 groups of 3 values become 3 rows of 2. An
 * empty input is returned as is.
 */
public String[][] turn(String[][] t) 
{ if (t.length == 0) return t; 
String[][] r = new String[t[0].length][]; 
for (int i = 0; i < r.length; i++) r[i] = new String[t.length]; 
for (int row = 0; row < t.length; row++) 
for (int i = 0; i < t[row].length; i++) 
r[i][row] = t[row][i]; 
return r; 
}

public String[] getIdsGroups(String text) throws Exception
{ if (text == null) return new String[0];
  // approach can end the search early, giving zero groups, or throw its error.
  try { text = approach(text); }
catch (Approacher.ReturnEmptyResultException exc){return new String[0];} 
catch  (Approacher.ReturnErrorException exc){throw exc;}

ArrayList found = new ArrayList();
// With no group signature, the whole approached text is one group.
if (groups == null) found.add(text);

else { Signature Groups=(Signature)groups;
for (int i=0; i<Groups.landmarks.length;i++){
// Each landmark collects all its matches, resuming after each item, before the next landmark runs,
// so groups are ordered by landmark and then by position.
int p=0; for (;;) {Location l=Groups.find(text,p,Groups.landmarks[i]);if (l==null) break;
String g=l.getItem();found.add(g);p=l.getItemEnd();}}}

String[] ids =new String[found.size()]; for (int i = 0; i < ids.length; i++) 
ids[i] = found.get(i).toString(); 
return ids;
}

public void dump(PrintWriter p) 
{ try 
{ super.dump(p); 

if (groups!=null) { Signature si=(Signature)groups;         if (si==null) p.println("   null");else {
for(int i=0;i<si.landmarks.length;i++) p.println("+"+i+": "+si.landmarks[i].toJava()); }}

if (signatures == null) p.println("Signatures are not computed"); 
else if (signatures.length == 0) p.println("Zero length signature array"); 
else { p.println(signatures.length+" signatures:"); 
for (int i = 0; i < signatures.length; i++) { p.print(i+": "); Signature si=(Signature)signatures[i]; if (si==null) p.println("   null"); else { for(int ii=0;ii<si.landmarks.length;ii++) p.println("+"+ii+": "+si.landmarks[ii].toJava()); }}}
} catch(Exception exc) {exc.printStackTrace(p);}
}

}
