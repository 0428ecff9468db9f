package vrts.reporter.type;

import java.util.Vector;

/**
 * This is the parent class for the aggregate types of ArrayValue elements. It
 * provides protected methods to tokenize a String based on the delimitor. The
 * default delimitor is ",".
 */

public class ArrayValue {

 /*
  * Delimiter
  */   
  
    protected String myDelimitor = ",";

 /*
  * Tokenizer method. Part of this class' API, used by derived classes
  */
    protected String[] tokenize(String value) {
      Vector result = new Vector();
      String token = null;

      // Empty tokens are dropped, so "1,,2" and ",1,2," both give {"1","2"}; a blank token such as
      // " " is kept as "" after trim.
      while (value.length() > 0) {
        int delimindex = value.indexOf(myDelimitor);
        if (delimindex < 0) {
          token = value;
          value = "";
        } else if (delimindex == 0) {
          token = null;
          // Skips exactly one character, so the delimiter is treated as one character long.
          value = value.substring(delimindex + 1);
        } else {
          token = value.substring(0, delimindex);
          value = value.substring(delimindex + 1);
        }
        if (token != null) {
          result.addElement(token.trim());
        }
      }

      String[] _result = new String[result.size()];
      result.copyInto(_result);
      return _result;
    }

}
