package Sight.Generators;

/**
 * Something that can give the form a robot is generated from.
 */
public interface formProvider {
	/** @return the current form */
	public Form getForm();
}
