package Sight.tools.xSignature;

import Sight.Structures.Strings;
import Sight.tools.xCreator.Signatures.SignatureException;

public class Signatures 
{
	public String top, bottom, left, right;
	public Strings zeroCases;
	public boolean topSignatureRequired = false;
	public boolean bottomSignatureRequired = false;

	public boolean caseSensitive = true;

	public Strings getIds(String Text) throws SignatureException
	{
		String text;
		if (caseSensitive) { text = Text; } 
		else { text = Text.toLowerCase();}

		Strings r = new Strings();
		int p = 0;
		// When top is absent and not required, p stays -1 and the search starts at index 0.
		if (top != null) p = text.indexOf(top);
		if (p < 0 && topSignatureRequired) throw new SignatureException("Top signature not found: " + top);
	
		int bottom_pos = text.length();
		if (bottom != null)
		{
			int a = text.lastIndexOf(bottom);
			// A bottom signature found at index 0 counts as not found.
			if (a <= 0) throw new SignatureException("Bottom signature not found: " + bottom);
			bottom_pos = a;
		}
		
		int a = p;
		do {
			
			// The search starts one past p, so a left signature starting exactly at the top
			// signature's position is skipped.
			a = text.indexOf(left, a + 1);
			if (a < 0) return r;
			int b = text.indexOf(right, a + left.length());
			if (b < 0) return r;
			// take the innermost left signature before the right one
			int aa = text.lastIndexOf(left, b);
			if (aa != a) a = aa;
			if (a < 0) return r;
			// The item is cut from the original text, so its case is kept even when matching is
			// done in lower case.
			r.add(Text.substring(a + left.length(), b));
			a = b + right.length();
			
			// Stops once a further left, item and right can no longer end before the bottom
			// signature.
			if (a > bottom_pos - left.length() - right.length()) return r;
		} while (true);
	}

	public Signatures() {
	}

	public String toJava() {
		throw new Error(
				"The method is not used by this class and must never be called.");
	}
}
