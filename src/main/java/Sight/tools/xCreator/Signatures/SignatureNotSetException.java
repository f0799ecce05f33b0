package Sight.tools.xCreator.Signatures;

/** A signature is used before its borders or landmarks are set. */
public class SignatureNotSetException extends SignatureException {
  public SignatureNotSetException(String message) {
    super(message);
  }
}
