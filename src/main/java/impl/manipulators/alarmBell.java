package impl.manipulators;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.Wrapper;
import Sight.Agents.util.Pind;
import Sight.Log.LogFileOpener;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;

import java.io.PrintStream;

public class alarmBell
    extends Wrapper
    implements java.io.Serializable
{

    /**
     * Non-static inner class, so every instance needs an enclosing alarmBell; getDefaultRequest
     * supplies Public for that.
     */
    public class Request
        extends Sight.Request
        implements java.io.Serializable
    {
        public CharSequence field_0;
        public Request()
        {
        }

        public CharSequence field_1;
        public CharSequence field_2;
        public CharSequence field_3;
        /**
         * Submits the request to the shared agent under this request's key.
         * @return Sight.Agents.Request
         */
        public Sight.Agents.Request submit() {
            return Sight.Agents.Request.submit(Public,this,getKey());
        }
        /**
         * Submits the request to the shared agent under the given key.
         * @param wrapperKey String The key to submit the request with.
         * @return Sight.Agents.Request
         */
        public Sight.Agents.Request submit(String wrapperKey) {
            return Sight.Agents.Request.submit(Public,this,wrapperKey);
        }
    }

    public static Request getDefaultRequest() {
        return Public.getRequest();
    }

    private Request getRequest() {
        return new Request();
    }

    /**
     * Lists the four request fields in the same order go prints them.
     */
    public dStructure getRequestDds() {
        return new Records(true,
                           new dField[] {
                           new dField("field_0", "CharSequence",
                                      "Information", ""),
                           new dField("field_1", "CharSequence",
                                      "Information", ""),
                           new dField("field_2", "CharSequence",
                                      "Information", ""),
                           new dField("field_3", "CharSequence", "Information",
                                      "")
        });
    }

    public static class Result
        extends Sight.Result
        implements java.io.Serializable
    {

        public java.lang.Object[] values = new java.lang.Object[1];
        String id;
        public Result()
        {
        }

        /**
         * Builds an HTML link to the note with this id in 'Events.html'.
         * @return String the HTML report
         */
        public String getReport(int level) {
            return "<a href=\"Events.html#evt_" + id + "\">note " + id +
                   "</a><a name=\"evt_" + id + "\"></a>";

        }

        /**
         * Returns the same report as getReport for the given record.
         * @return CharSequence The result report.
         */
        public CharSequence getReportForRecord(Object dRecord, int level) {
            return getReport(level);
        }
    }

    public alarmBell()
    {
        setDescription(
                "Stores the messages about the events that occur where it is " +
                "connected in 'Events.html'") ;
        setMasterURL("");
        setWriteCache(false);
        setReadCache(false);
    }
    public static PrintStream alarms = null;
    public static int id = 1;
    /**
     * Appends the request's messages as a numbered note to 'Events.html'.
     */
    public java.lang.Object go(java.lang.Object o_request) throws
            Exception {
        // alarms and id are static and shared by every instance, so notes are written under the
        // class lock.
        synchronized (alarmBell.class) {
            // Opened on the first note and then kept for every later note; the field is static, so all
            // instances write to the same file.
            if (alarms == null)
                alarms = LogFileOpener.OpenHTML("Events");
            Request r = (Request) o_request;
            // The evt_N anchor written here is what Result.getReport links back to, so N must be read
            // before the increment below.
            alarms.println(
                    "<a href=\"Index.html#evt_" + id + "\">note " + id + "</a>");
            alarms.print("<a name=\"evt_" + id + "\"></a>");
            alarms.print("<blockquote>");
            // Fields are optional and null ones are skipped, because escapeHtml calls length() on its
            // argument.
            if (r.field_0 != null)
                alarms.print(escapeHtml(r.field_0));
            if (r.field_1 != null)
                alarms.print("<br>" + escapeHtml(r.field_1));
            if (r.field_2 != null)
                alarms.print("<br>" + escapeHtml(r.field_2));
            if (r.field_3 != null)
                alarms.print("<br>" + escapeHtml(r.field_3));
            alarms.println("</blockquote>");

            // Flushed after each note so the file holds every note written so far.
            alarms.flush();
            Result R = new Result();
            R.id = Integer.toString(id);
            // Incremented only after the note is written and its Result filled in, so numbering starts
            // at 1 and each Result carries its own note's number.
            id++;
            return R;
        }
    }
    /**
     * Replaces the five HTML-special characters; for example a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;. The text must not be null.
     */
    private static String escapeHtml(CharSequence text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * Declared after alarms and id, so both fields are already set when this constructor runs.
     */
    public static alarmBell Public = new alarmBell();

    public static Agent getAvailableAgent() {
        return Public;
    }

    static public void main(String[] args) {
        Pind.showConsoles();
        try {
            Request request = getDefaultRequest();
            Sight.Agents.Request submission = request.submit();
            Result response = (Result) submission.getResult();
            System.out.println(response.getReport(2));
        }
        catch (Exception exc) {
            if (exc != null)
                System.out.println(exc.getMessage());
            exc.printStackTrace();
        }

    }
}
