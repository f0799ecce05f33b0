/*
 * Finds a value in text using one or more Landmarks, tried in array order, and returns the first
 * hit as a Location whose item start and end span the found value. toJava renders the signature
 * back as constructor source.
 */
package Sight.tools.xStalker;

import Sight.Stalker.Landmark;
import Sight.tools.xCreator.Signatures.Location;
import Sight.tools.xCreator.Signatures.SignatureNotSetException;

import java.io.Serializable;

public class Signature extends Sight.tools.xSignature.Signature implements Serializable {
  public Landmark landmarks[];

  public Signature() {
  }

  public Signature(String left, String right) {
	  landmarks=new Landmark[1];
      landmarks[0]=new Landmark(left, right);
  }

	public Signature(Landmark _landmark) {
		landmarks=new Landmark[1];
		landmarks[0]=_landmark;
	}
	

	public Signature(Landmark _landmarks[]) {
    	landmarks=_landmarks;
	}

	
  // returns the location found by the first matching landmark
  public Location find(String text, int from) throws SignatureNotSetException
  {
	  // Only a missing array throws. A landmark that throws while searching counts as no match,
	  // and null is returned when none match.
	  if (landmarks==null) throw new SignatureNotSetException("Landmark array not set");
	  for (int i=0; i<landmarks.length; i++) {
		  Location l=find(text, from, landmarks[i]);
		  if (l!=null) return l;
	  }
	  return null;
  }
  public Location find(String text, int from, Landmark landmark) throws SignatureNotSetException
  {
    if (text == null) return null;
    int a;
    try {
    	a = landmark.find(text, from);
    } catch (Exception exc) {
    	return null;
    }
    if (a < 0) return null;
    String it=landmark.getFoundValue();
    // The end is the start plus the found value's length: a match of "abc" at 10 gives 10 to 13.
    int b = a + it.length();
    location l = new location();
    l.left = a;
    l.right = b;
    l.item = it;
    return l;
  }
  private class location implements Location {
    String item;
    int left, right;
    public String getItem() { return item; }
    /**
     * Only the item bounds are recorded; getStart and getEnd throw an Error.
     */
    public int getStart() { throw new Error("The method is not used by this class and must never be called.");}
    public int getEnd() { throw new Error("The method is not used by this class and must never be called."); }
    public int getItemStart() { return left; }
    public int getItemEnd() { return right; }
  }

	public String toJava() {
		// Needs at least one landmark. One gives new Signature(x), and more give new Signature(new
		// Landmark[] {x,y}).
		if (landmarks.length==1) return "new Signature(" + landmarks[0].toJava() +	")";
        StringBuffer b=new StringBuffer();
		b.append("new Signature(new Landmark[] {" + landmarks[0].toJava());
		for (int i=1; i<landmarks.length; i++) {
			b.append(',');
			b.append(landmarks[i].toJava());
		}
		b.append("})");
		return b.toString();
	}
}
