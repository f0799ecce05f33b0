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
		// When top is not found and not required, p is -1 and the search starts at index 0, as
		// it does without a top.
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
		
		// The search starts one past p, so a left signature starting exactly at the top
		// signature's position is skipped.
		int a = top == null ? 0 : p + 1;
		do {
			
			a = text.indexOf(left, a);
			if (a < 0) return r;
			int b = text.indexOf(right, a + left.length());
			if (b < 0) return r;
			// take the innermost left signature before the right one
			int aa = text.lastIndexOf(left, b);
			if (aa != a) a = aa;
			if (a < 0) return r;
			// Nothing past the bottom signature: the right signature must end before it.
			if (b + right.length() > bottom_pos) return r;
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
