/*
 * Turns the marks in samples into Stalker landmarks. mind passes each sample to the inherited
 * finder and each numbered selection to a central learner. getSignatures then closes the learner
 * and packs the inherited boundary strings, the group landmark and one signature per landmark row
 * into a stalkerSignatures.
 */
package Sight.tools.xStalker;

import Sight.Stalker.Landmark;
import Sight.Stalker.central;
import Sight.tools.xCreator.Extractors;
import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.simpleSignaturesFinder;

import javax.swing.JOptionPane;

import jxSight.sightRegionMark;

public class stalkerSignatureFinder extends simpleSignaturesFinder {
  central stalker = new central();

  public Extractors getSignatures() {
    // A failed close only shows a message, so a result is still built from what the learner holds.
    close();
    stalkerSignatures signatures = new stalkerSignatures();
    signatures.top = e_from;
    signatures.bottom = e_to;
    signatures.errorCases = e_errors.toStringArray();
    signatures.zeroCases = e_zero.toStringArray();
    signatures.requiredStrings = e_required.toStringArray();
    signatures.far_start = e_far;
    signatures.groups = new Signature(stalker.getGroup());
    Landmark[][] m = stalker.getLand();
    // When getLand gives null, signatures keeps whatever value the new object has.
    if (m != null) {
      signatures.signatures = new Signature[m.length];
      for (int i = 0; i < m.length; i++) {
        signatures.signatures[i] = new Signature(m[i]);
      }
    }
    return signatures;
  }

  public void mind(Sample sample) {
    if (sample == null)
      return;
    super.mind(sample);

    // The text is cut at the start of the stop mark, and with several stop marks the last one in
    // the list wins.
    int stop = sample.html.length();

    for (int i = 0; i < sample.selections.length(); i++) {
      sightRegionMark m = sample.selections.at(i);
      if (m.label.equals("««"))
        stop = m.from;
    }
    String html = sample.html.substring(0, stop);

    for (int i = 0; i < sample.selections.length(); i++) {
      sightRegionMark m = sample.selections.at(i);
      int n = -1;
      try {
        // A label "2" gives item index 1; labels that are not whole numbers, or are below 1, are
        // skipped.
        n = Integer.parseInt(m.label.trim());
      }
      catch (Exception e) {}
      if (n > 0) {
        stalker.mindItem(n - 1, m.from, m.to, html);
      }
    }
  }

  public void close() {
    try {
      System.out.println("Closed");
      stalker.close();
    }
    catch (Exception exc) {
          JOptionPane.showMessageDialog(null,"This document has no landmarks, suitable for\n"
                  +"the Stalker algorithm. Sorry about that,\n"
                  +"try other methods.");
      exc.printStackTrace();
    }
  }
}
