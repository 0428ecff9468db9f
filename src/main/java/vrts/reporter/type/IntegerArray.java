package vrts.reporter.type;

import java.util.Vector;

/**
 * This class allows us to work target the ReportItems with
 * type ReportItem.IntegerArray values
 */
public class IntegerArray extends ArrayValue{

    private int[] myIntArray;

    public IntegerArray () {
      myIntArray = new int[0];
    }

    /**
     * Reset the internal array and tokenize a new string
     * @param inputStr the delimited string of integers
     */
    public IntegerArray(String inputStr) {
        //reset the internal array
        myIntArray = new int[0];
        // Empty input, or input made only of delimiters, gives an empty array.
        myIntArray=parseArray(inputStr);
    }

    public IntegerArray(int[] arr) {
        // Keeps the caller's array itself, and getArray returns that same array, so changes on
        // either side show through.
        myIntArray = arr;
    }

    public static IntegerArray decode(String v) {
        return new IntegerArray(v);
    }

    public int[] getArray(){
      return myIntArray;
    }

    /**
     * Dump the array into a string
     */
    public String toString() {
      // Joins values with the delimiter and no spaces, e.g. {1,2,3} gives "1,2,3", which decode
      // reads back; an empty array gives "".
      StringBuffer strBuffer = new StringBuffer();
      if  (myIntArray.length > 0){
          int count = 0;
          for (count = 0; count < myIntArray.length - 1; count++){
            strBuffer.append(myIntArray[count]);
            strBuffer.append(myDelimitor);
          }
          //Pick up remaining Value
          strBuffer.append(myIntArray[count]);
      }
      return strBuffer.toString();
    }



    private int[] parseArray(String inputStr){
          // Split the input on the delimitor
          String[] values = tokenize(inputStr);

          Vector intVector = new Vector(values.length);

          // Rip through each of the components and try to make a number out
          // of them.
          for (int i = 0; i < values.length; i++) {
              // A token that is not a decimal int, including "" left by a blank entry, throws
              // NumberFormatException and aborts the whole parse.
              String val = values[i];

              // Store in the internal vector.
              Integer newInteger = new Integer(val);
              intVector.add(newInteger);
          }
          {
              int arr[] = new int[intVector.size()];
              for (int i = 0; i < intVector.size(); i++) {
                  arr[i] = ((Integer)intVector.elementAt(i)).intValue();
              }

              return arr;
          }
    }
}
