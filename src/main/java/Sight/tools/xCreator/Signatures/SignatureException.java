package Sight.tools.xCreator.Signatures;

/** A signature does not fit the text it is applied to. */
public class SignatureException extends Exception {
  public SignatureException(String message) {
    super(message);
  }
}
