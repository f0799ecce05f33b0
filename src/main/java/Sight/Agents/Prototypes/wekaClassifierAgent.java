package Sight.Agents.Prototypes;

import java.io.File;
import java.io.InputStream;

import weka.classifiers.Classifier;
import weka.core.DenseInstance;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.SerializationHelper;
import weka.core.Utils;

/**
 * Base class of the robots the WEKA analyser (frmWeka) writes: they answer the class that a
 * saved WEKA text classifier gives the text of a page.
 */
public class wekaClassifierAgent extends Wrapper {
  /** The model file frmWeka saved: the classifier and the header of its data (text, class). */
  public String modelFile;
  private Classifier classifier;
  private Instances header;

  /**
   * @return the class of the page's text and its probability, separated by a tab; "" when the
   * page has no text
   */
  public synchronized String classify(String page) throws Exception {
    String text = getText(page);
    if (text.length() == 0) return "";
    if (classifier == null) {
      // The model file; else a resource of the same name beside the robot's class.
      InputStream in = new File(modelFile).exists() ? null
          : getClass().getResourceAsStream(new File(modelFile).getName());
      Object[] o = in == null ? SerializationHelper.readAll(modelFile) : SerializationHelper.readAll(in);
      classifier = (Classifier) o[0];
      header = (Instances) o[1];
    }
    header.attribute(0).setStringValue(text); // one text at a time: the header does not grow
    double[] d = classifier.distributionForInstance(newInstance(header, text, null));
    int c = Utils.maxIndex(d);
    return header.classAttribute().value(c) + "\t" + d[c];
  }

  /** @return the words of an HTML page: scripts, styles, tags and entities dropped, blanks joined */
  public static String getText(String page) {
    return page.replaceAll("(?is)<(script|style)\\b.*?</\\1\\s*>|<!--.*?-->|<[^>]*>|&#?\\w+;", " ")
        .replaceAll("\\s+", " ").trim();
  }

  /**
   * @return a row of the data set: the text as its first (string) attribute, and the class
   * (null = missing) as its class attribute
   */
  public static Instance newInstance(Instances data, String text, String className) {
    Instance i = new DenseInstance(2);
    i.setDataset(data);
    i.setValue(0, data.attribute(0).addStringValue(text));
    if (className == null) i.setClassMissing(); else i.setClassValue(className);
    return i;
  }
}
