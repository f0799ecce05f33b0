/*
 * Holds one form control's type, name, value and flags, and converts it to an editable
 * pntFormElement with getComponent and back with updateValue, which reads the user's edits into
 * the same fields. Instances get ids from a shared static counter and sort by document position,
 * then by id.
 */
package Sight.tools.xForm.fControls;

import Sight.Structures.diString;
import Sight.dds.dField;
import Sight.tools.xForm.feCheckBox;
import Sight.tools.xForm.feInput;
import Sight.tools.xForm.feTextArea;
import Sight.tools.xForm.pntFormElement;

public class Control extends dField implements Comparable {

	public Control() {
	}
	
	public Control(String type, String name, String value) {
		this.name=name;
		this.value=value;
		setType(type);
	}
	
	public Control(String type, diString d) {
		this(type, d.name, d.r);
	}

	/**
	 * The type decides the flags: textarea, text, input and select are parameters. A type found as
	 * a substring of the listed names, such as "submit", is excluded, while "checkbox" (indexOf
	 * -1) stays included.
	 */
	private void setType(String type) {
		this.type=type;
		isParameter=type.equals("textarea")||type.equals("text")||type.equals("input")||type.equals("select");
		isIncluded="button file submit reset cancel image".indexOf(type)<0;
	}
	public String type=null;
	public String value=null;
	public int inDocPos=-1;
	
	public boolean isParameter=false;
	public boolean isMandatory=false;
	public boolean isIncluded=true;
	public boolean isChecked=false;

	public pntFormElement getComponent() {
		pntFormElement element;
		if (type.equals("textarea")||type.equals("text")) element=new feTextArea();
		else if (type.equals("checkbox")||type.equals("radio")) element=new feCheckBox(isChecked);
		else element=new feInput();
		element.setParameter(isParameter);
		element.setIncluded(isIncluded);
		element.setEntry(name, value);
		element.setLabel(type);
		return element;
	}
	
	public void updateValue(pntFormElement element) {
		name=element.getId();
		value=element.getValue();
		isParameter=element.isParameter();
		isMandatory=element.isMandatory();
		isIncluded=element.isIncluded();
		// The data definition is copied only for included parameters; other controls keep their
		// comment and dataType.
		if (isParameter&&isIncluded) {
			dField f=element.getDataDefinition();
			comment=f.comment;
			dataType=f.dataType;
		}
	}
	
	public final String id = getFreeId();
	public static int ids=0;
	public static String getFreeId() {
		String id = Integer.toString(ids);
		ids++;
		return id;
	}
	public String getId() {
		return id;
	}
	
	// orders by document position, then by creation order
	public int compareTo(Object o) {
		Control c=(Control)o;
		if (inDocPos!=c.inDocPos) return inDocPos-c.inDocPos;
		// Equal positions fall back to creation order: ids "5" and "7" give -2, so the earlier
		// control sorts first.
		return Integer.parseInt(this.id)-Integer.parseInt(c.id);
	}
}
