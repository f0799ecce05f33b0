package Sight.Generators;

import Sight.Agents.Redirectors.preScan;
import Sight.Structures.AMap;
import Sight.tools.xForm.fControls.Control;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A form: its Controls in document order (the connect:, url: and exe: settings and the request
 * parameters), and the settings of the robot generated from it.
 */
public class Form extends TreeSet {

	/** Class name of the generated robot */
	public String agentName;
	/** Folder the robot source is written to, ending with a separator */
	public String outputFolder;
	/** Package of the robot, empty for none */
	public String Package;
	/** Description of the robot, written into its source */
	public String Description;
	/** What is cut from the response before it is analysed */
	public preScan preScan;
	/** Cache time of the robot, null for the default */
	public String CacheExpirationTime;
	/** Comma separated waiting times of the robot, null for the default */
	public String WaitingTimeSeries;
	/** Whether long responses are expected, so the robot uses the generalizer */
	public Boolean Generalize;

	/** Adds a control; its inDocPos must be set before. */
	public void Add(Control control) {
		add(control);
	}

	private Control find(String name) {
		for (Iterator i=iterator(); i.hasNext();) {
			Control c=(Control)i.next();
			if (name.equals(c.name)) return c;
		}
		return null;
	}

	/** @return the value of the first control with that name, or null if none */
	public Object get(String name) {
		Control c=find(name);
		return c==null?null:c.value;
	}

	/** Sets the value of the first control with that name, or adds a connect control holding it. */
	public void set(String name, String value) {
		Control c=find(name);
		if (c==null) Add(new Control("connect", name, value));
		else c.value=value;
	}

	/**
	 * @return name to value of every included, named control in document order; a checkbox or
	 * radio only when checked
	 */
	public AMap getArgs() {
		AMap args=new AMap();
		for (Iterator i=iterator(); i.hasNext();) {
			Control c=(Control)i.next();
			if (!c.isIncluded||c.name==null||c.name.length()==0) continue;
			if (("checkbox".equals(c.type)||"radio".equals(c.type))&&!c.isChecked) continue;
			args.put(c.name, c.value);
		}
		return args;
	}
}
