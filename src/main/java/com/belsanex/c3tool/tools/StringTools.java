/*
 * Converts between strings and dates, times, numbers, delimited lists, vectors, arrays and
 * hashtables, and edits strings by position or by search text. The class keeps no state, so each
 * method stands alone, though some helpers call others: textToVector feeds the array, hashtable
 * and lookup helpers, and the list readers hand each nested sub-list to findEndOfList so it is
 * skipped as one element. Date helpers build a new SimpleDateFormat on each call and use the
 * default time zone, except the two single-string seconds parsers and secondsToStringHHMMSS, which
 * use UTC. Grid position helpers turn column letters into numbers and back, and the sorters
 * reorder the given array or vector in place and return that same object.
 */
package com.belsanex.c3tool.tools;

import java.awt.Point;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Declares no fields, so calls never affect one another except through the arrays and vectors
 * passed in, which several methods change in place.
 */
public class StringTools {

    /**
     * Make a date of a string with a format = yyyyMMdd (with given separator-char b/w)
     */
    public Date stringToDateYYYYMMDD(String st, char separatorChar) {
        // The separator goes into the pattern unquoted, so it must not be an ASCII letter, which
        // SimpleDateFormat would read as a pattern field instead of a literal.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" + separatorChar + "MM" + separatorChar + "dd");
        // parse with a ParsePosition returns null instead of throwing when the text does not
        // match, and text after the match is ignored. The default lenient parsing rolls bad fields
        // over, so "2004-13-01" gives 2005-01-01.
        Date convertedDate = simpleDateFormat.parse(st, new ParsePosition(0));
        return convertedDate;
    }

    /**
     * Make a date of a string with a format = yyyyMMMdd (with given separator-char b/w)
     */
    public Date stringToDateYYYYMMMDD(String st, char separatorChar) {
        // MMM parses month names in the default locale, so "2004-Feb-01" matches only where
        // English short month names are in use.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" + separatorChar + "MMM" + separatorChar + "dd");
        Date convertedDate = simpleDateFormat.parse(st, new ParsePosition(0));
        return convertedDate;
    }

    /**
     * Make a date of a string with a format = HHmmss
     */
    public Date stringToDateHHMMSS(String st) {
        // Only time fields are parsed, so the date part falls on 1970-01-01 in the default time
        // zone; a non-matching string gives null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss");
        Date convertedDate = simpleDateFormat.parse(st, new ParsePosition(0));
        return convertedDate;
    }

    /**
     * Get the number of seconds from a string with a format = HHmmss
     */
    public int getSecondsFromDateHHMMSS(String st) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss");
        // With UTC the parsed time of day on 1970-01-01 equals its milliseconds since the epoch,
        // so "023009" gives 2*3600 + 30*60 + 9 = 9009 seconds.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date convertedDate = simpleDateFormat.parse(st, new ParsePosition(0));
        // The cast applies to getTime() before the division; a day has at most 86,399,000 ms,
        // which fits in an int. If the text did not parse, convertedDate is null and this line
        // throws NullPointerException.
        return ((int) convertedDate.getTime() / 1000);
    }

    /**
     * Get the number of seconds from a string with a given format = HH[separatorChar]mm[separatorChar]ss,
     * for example = 02:30:09, that would give parameter = ':'
     */
    public int getSecondsFromDateHHMMSS(String st, char separatorChar) {
        // Same as the one-argument version, with the separator between fields: "02:30:09" with ':'
        // gives 9009.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH" + separatorChar + "mm" + separatorChar + "ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date convertedDate = simpleDateFormat.parse(st, new ParsePosition(0));
        return ((int) convertedDate.getTime() / 1000);
    }

    /**
     * Get the difference in seconds from two strings with a format = HHmmss
     */
    public int getSecondsFromDateHHMMSS(String time1, String time2) {
        // Unlike the one-argument parsers, no UTC zone is set here; both times are parsed in the
        // default zone, so its fixed offset cancels in the difference below.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HHmmss");
        Date convertedDate1 = simpleDateFormat1.parse(time1, new ParsePosition(0));
        int seconds1 = ((int) convertedDate1.getTime() / 1000);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HHmmss");
        Date convertedDate2 = simpleDateFormat2.parse(time2, new ParsePosition(0));
        int seconds2 = ((int) convertedDate2.getTime() / 1000);
        // The absolute difference makes argument order irrelevant: "100000" and "083000" give 5400
        // either way.
        if (seconds1 > seconds2)
            return (seconds1 - seconds2);
        else
            return (seconds2 - seconds1);
    }

    /**
     * Make a string of date with a format = HH[separatorChar]mm, for example = 02:30,
     * that would give parameter = ':'
     */
    public String dateToStringHHMM(Date date, char separatorChar) {
        // Formats in the default time zone, so the same Date shows different hours on machines in
        // different zones.
        SimpleDateFormat simplyDateFormat = new SimpleDateFormat("HH" + separatorChar + "mm");
        return simplyDateFormat.format(date);
    }

    /**
     * Make a string of date with a format = HH[separatorChar]mm[separatorChar]ss, for example 02:30:09,
     * that would give parameter = ':'
     */
    public String dateToStringHHMMSS(Date date, char separatorChar) {
        SimpleDateFormat simplyDateFormat = new SimpleDateFormat("HH" + separatorChar + "mm" + separatorChar + "ss");
        return simplyDateFormat.format(date);
    }

    /**
     * Formats a seconds count as a time of day in UTC, so 9009 with ':' gives "02:30:09". seconds
     * * 1000 is int arithmetic, so inputs must stay below 2,147,484; counts of a day or more wrap
     * round, so 90000 gives "01:00:00".
     */
    public String secondsToStringHHMMSS(int seconds, char separatorChar) {
        SimpleDateFormat simplyDateFormat = new SimpleDateFormat("HH" + separatorChar + "mm" + separatorChar + "ss");
        simplyDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simplyDateFormat.format(new Date(seconds * 1000));
    }

    /**
     * Make a string of date with a format = yyyy[separatorChar]MM[separatorChar]dd, for example 2004-02-01,
     * that would give parameter = '-'
     */
    public String dateToStringYYYYMMDD(Date date, char separatorChar) {
        // Uses the default time zone; the separator must not be a letter, for the same reason as
        // in the parsers.
        return (new SimpleDateFormat("yyyy" + separatorChar + "MM" + separatorChar + "dd"))
                .format(date);
    }

    /**
     * Make a string of date with a format = yyyy[separatorChar]MMM[separatorChar]dd, for example 2004-Feb-01,
     * that would give parameter = '-'
     */
    public String dateToStringYYYYMMMDD(Date date, char separatorChar) {
        // MMM writes the month name in the default locale, so "Feb" appears only where English
        // short names are in use.
        return (new SimpleDateFormat("yyyy" + separatorChar + "MMM" + separatorChar + "dd"))
                .format(date);
    }

    /**
     * Get the system date-time as a String, with a format = 'yyyyMMdd-HHmm', for example 20040201-1435
     */
    public String getCurrentTimeStringYYYYMMDDHHMM() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmm");
        // Calendar.getInstance supplies the current moment; the formatter also uses the default
        // zone, so the result is local wall-clock time.
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        return simpleDateFormat.format(now.getTime());
    }

    /**
     * Get the system date-time as a String, with a format = 'yyyy-MMM-dd HH:mm', for example 2005-Jul-11 12:47
     */
    public String getCurrentTimeStringYYYY_MMM_DD_HH_MM() {
        // Same as above with dashes, a space and a colon; the month name follows the default
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm");
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        return simpleDateFormat.format(now.getTime());
    }

    /**
     * Get the system date-time as a String, with a format = 'HHmmss', for example 104501
     */
    public String getCurrentTimeStringHHMMSS() {
        // Time of day only, in the default zone, e.g. 104501 at 10:45:01.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss");
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        return simpleDateFormat.format(now.getTime());
    }

    /**
     * Get the system date-time as a String, with a format = 'yyyyMMdd-HHmmss', for example 20051015-104501
     */
    public String getCurrentTimeStringYYYYMMDDHHMMSS() {
        // Date and time to the second, joined by a dash, in the default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        return simpleDateFormat.format(now.getTime());
    }

    /**
     * Replace, the first occurrence of string 'searchSt' for string 'replaceSt'
     */
    public String replaceSubstring(String st, String searchSt, String replaceSt) {
        String newSt = st;
        // Only the first match is replaced: ("a-b-c", "-", "+") gives "a+b-c". An empty searchSt
        // is found at 0, so replaceSt is put in front.
        int pos = st.indexOf(searchSt);
        if (pos > -1) {
            newSt = newSt.substring(0, pos) + replaceSt + newSt.substring(pos + searchSt.length());
        }
        return newSt;
    }

    /**
     * Replace, substring from 'begin' to 'end' for string 'replaceSt'
     */
    public String replaceSubstring(String st, int begin, int end, String replaceSt) {
        String newSt = st;
        // end is exclusive and must be below the length, so a range reaching the last character,
        // or begin equal to end, leaves the string unchanged. ("abcdef", 1, 3, "X") gives "aXdef".
        if (begin >= 0 && begin < end && end < newSt.length()) {
            newSt = newSt.substring(0, begin) + replaceSt + newSt.substring(end);
        }
        return newSt;
    }

    /**
     * Replace, all occurrences of the string 'searchSt' for string 'replaceSt'
     */
    public String replaceAllSubstring(String st, String searchSt, String replaceSt) {
        String newSt = st;
        boolean found = true;
        int pos = 0;
        // An empty searchSt is found at every position, so the loop never ends; callers must pass
        // a non-empty one.
        while (found) {
            found = false;
            pos = newSt.indexOf(searchSt, pos);
            if (pos > -1) {
                newSt = newSt.substring(0, pos) + replaceSt + newSt.substring(pos + searchSt.length());
                found = true;
                // Searching resumes after the inserted text, so replacement text is never searched
                // again; replacing "a" by "aa" ends instead of growing forever.
                pos = pos + replaceSt.length();
            }
        }
        return newSt;
    }

    /**
     * Replace, all occurrences in 'text' of all the element in a Vector
     */
    public String replaceVectorStringRegExpsInString(String text, Vector searchStringVector, Vector replaceStringVector) {
        // Each pair runs String.replaceAll on the output of the previous pair, so search entries
        // are regular expressions and replacements may use $ group references. The replace vector
        // must be at least as long as the search vector, and progress is printed to standard
        // output.
        System.out.println("replaceVectorStringRegExpsInString Begin");
        for (int i = 0; i < searchStringVector.size(); i++) {
            System.out.println("replaceVectorStringRegExpsInString Replace = '" + (String) searchStringVector.elementAt(i) + "', '" + (String) replaceStringVector.elementAt(i) + "'");
            text = text.replaceAll((String) searchStringVector.elementAt(i), (String) replaceStringVector.elementAt(i));
        }
        System.out.println("replaceVectorStringRegExpsInString End");
        return text;
    }

    /**
     * Replace strings in a HTML text with strings from a replace string array (oldString, newString, oldString, newString, ...)
     */
    public String replace(String html, String[] array) {
        String st = "";
        int arraySize = array.length;
        st = html;

        // The array holds old/new pairs and must have even length, or array[i + 1] throws at the
        // last step. Each pair replaces only its first occurrence, through replaceSubstring.
        for (int i = 0; i < arraySize; i += 2) {
            st = replaceSubstring(st, array[i], array[i + 1]);
        }
        return st;
    }

    /**
     * Remove the end of an xml-string after last '>'
     */
    private String trimXMLEnd(String st) {
        // With no '>' lastIndexOf gives -1, so the result is the empty string.
        int pos = st.lastIndexOf(">");
        return st.substring(0, pos + 1);
    }

    /**
     * Remove the begin of an xml-string before first '<'
     */
    private String trimXMLBegin(String st) {
        // With no '<' indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        int pos = st.indexOf("<");
        return st.substring(pos, st.length());
    }

    /**
     * Removes the string before 'beginSt' and after 'endSt'
     */
    public String stripString(String st, String beginSt, String endSt, boolean ignoreCase) {
        int begin;
        int end;
        if (ignoreCase) {
            // Only the text is upper-cased; beginSt and endSt are compared as given, so for a
            // case-blind match they must be passed in upper case. Indexes found in the upper-case
            // copy are then applied to the original text.
            String upperCaseSt = new String(st.toUpperCase());
            begin = upperCaseSt.indexOf(beginSt);
            if (begin >= 0) {
                end = upperCaseSt.lastIndexOf(endSt);
                if (end >= 0 && begin < end) {
                    // The cut starts after the first beginSt and stops at end - 1, one character
                    // before the last endSt starts: ("<a>text</a>", "<a>", "</a>", false) gives
                    // "tex". If nothing matches, st comes back unchanged.
                    st = st.substring(begin + beginSt.length(), end - 1);
                }
            }
        } else {
            begin = st.indexOf(beginSt);
            if (begin >= 0) {
                end = st.lastIndexOf(endSt);
                if (begin >= 0 && end >= 0 && begin < end) {
                    // Same slice as the case-blind branch; the repeated begin >= 0 test is already
                    // implied by the enclosing if.
                    st = st.substring(begin + beginSt.length(), end - 1);
                }
            }

        }
        return st;
    }

    /**
     * Removes the char at a given position in a string
     */
    public String removeCharAtPos(String st, int pos) {
        // pos must be non-negative; a pos at or past the end leaves the string unchanged. ("abc",
        // 1) gives "ac".
        if (st.length() > pos) {
            st = st.substring(0, pos) + st.substring(pos + 1);
        }
        return st;
    }

    /**
     * Insert a string at a given position in a string
     */
    public String insertStringAtPos(String st, String insertString, int pos) {
        // pos must be below the length, so text can't be appended at the end; pos equal to the
        // length returns st unchanged. ("abc", "X", 1) gives "aXbc".
        if (st.length() > pos) {
            st = st.substring(0, pos) + insertString + st.substring(pos);
        }
        return st;
    }

    /**
     * Removes all char from beginPos to endPos in st
     */
    public String removeSubstring(String st, int beginPos, int endPos) {
        // endPos is inclusive: ("abcdef", 1, 3) gives "aef". Both bounds must lie inside the
        // string and beginPos must be below endPos, otherwise st is returned as is.
        if (beginPos < endPos && st.length() > endPos) {
            st = st.substring(0, beginPos) + st.substring(endPos + 1);
        }
        return st;
    }

    /**
     * Removes double spaces
     */
    public String removeDubbleSpace(String st) {
        // Walking backwards removes the later of each two neighbouring spaces without shifting the
        // part still to be scanned, so a run of any length shrinks to one: "a   b" gives "a b".
        int i = st.length() - 1;
        while (i > 0) {
            if (st.charAt(i) == ' ' && st.charAt(i - 1) == ' ') {
                st = removeCharAtPos(st, i);

            }
            i--;
        }
        return st;
    }

    /**
     * Removes CarriageReturns (not the first and last char)
     */
    public String removeTrippleCarriageReturn(String st) {
        // Starts at the second-last index and stops before index 0, so a '\r' at the first or last
        // position stays; every other '\r' is removed and strings under three characters are
        // unchanged.
        int i = st.length() - 2;
        while (i > 0) {
            if (st.charAt(i) == '\r') {
                st = removeCharAtPos(st, i);
            }
            i--;
        }
        return st;
    }

    /**
     * Removes tripple newLine
     */
    public String removeTrippleNewLine(String st) {
        // Removes a newline whenever it and the two before it are newlines, so runs shrink to two:
        // "a\n\n\n\nb" gives "a\n\nb". The last character is never checked as i.
        int i = st.length() - 2;
        while (i > 1) {
            if (st.charAt(i) == '\n' && st.charAt(i - 1) == '\n' && st.charAt(i - 2) == '\n') {
                st = removeCharAtPos(st, i);
            }
            i--;
        }
        return st;
    }

    /**
     * Removes tripple newLine and fixes CarriageReturn
     */
    public String removeTrippleNewLineAndFixCarriageReturn(String st) {
        // Scans from the end down to index 3, so the first three characters are never checked as
        // i. It removes '\r', removes spaces standing before a newline, and trims runs of newlines
        // to three.
        int i = st.length() - 1;
        while (i > 2) {
            if (st.charAt(i) == '\r') {
                st = removeCharAtPos(st, i);
            } else if (st.charAt(i) == '\n' && st.charAt(i - 1) == ' ') {
                // After removing the space before i, i is kept (raised here, lowered at the loop
                // end) so the character now at i is checked again with its new neighbours; the
                // guard keeps i inside the shorter string. "ab  \n" loses both spaces this way.
                st = removeCharAtPos(st, i - 1);
                if (i < st.length()) {
                    i++;
                }
            } else if (st.charAt(i) == '\n' && st.charAt(i - 1) == '\n' && st.charAt(i - 2) == '\n' && st.charAt(i - 3) == '\n') {
                // The fourth newline of a run is removed, capping runs at three newlines.
                st = removeCharAtPos(st, i);
                if (i < st.length()) {
                    i++;
                }
            }
            i--;

        }
        return st;
    }

    /**
     * Removes double chars
     */
    public String removeDubbleChar(String st, char ch) {
        // Same backward scan as removeDubbleSpace for any character: ("a---b", '-') gives "a-b".
        int i = st.length() - 1;
        while (i > 0) {
            if (st.charAt(i) == ch && st.charAt(i - 1) == ch) {
                st = removeCharAtPos(st, i);

            }
            i--;
        }
        return st;
    }

    /**
     * Makes a string with only one given char a given number of times
     */
    public String makeString(char ch, int length) {
        String st = "";
        // Zero or a negative length gives the empty string.
        while (length > 0) {
            st = st + ch;
            length = length - 1;
        }
        return st;
    }

    /**
     * Sets the length of a string to a given length with a given char
     */
    public String setLength(String st, char ch, int length) {
        // Pads at the end only and never shortens: ("ab", '.', 5) gives "ab...", and a longer
        // string comes back unchanged.
        length = length - st.length();
        while (length > 0) {
            st = st + ch;
            length = length - 1;
        }
        return st;
    }

    /**
     * Sets the length of a string to a given length with a given char added in front
     */
    public String setLengthFront(String st, char ch, int length) {
        // Pads in front only: ("7", '0', 3) gives "007"; a longer string is unchanged.
        length = length - st.length();
        while (length > 0) {
            st = ch + st;
            length = length - 1;
        }
        return st;
    }

    /**
     * Pads String.valueOf(val) in front with ch up to length characters, so (7, '0', 3) gives
     * "007". The sign is padded like any digit, so (-5, '0', 4) gives "00-5".
     */
    public String integerToStringWithFixedLength(int val, char ch, int length) {

        String st = String.valueOf(val);
        length = length - st.length();
        while (length > 0) {
            st = ch + st;
            length = length - 1;
        }
        return st;
    }

    /**
     * Calculates and retrieves a procent-string (99%) of a hole (15) and a part (2), = "13%"
     */
    public String makeProcentString(int h, int p) {
        // Float division, then truncation toward zero: 2 of 15 is 13.33, giving "13%". With h of
        // zero the division gives Infinity or NaN, which the cast turns into Integer.MAX_VALUE or
        // 0.
        float pr = (float) 100 * (float) p / (float) h;
        int i = (int) pr;
        String st = String.valueOf(i) + "%";
        // Values below ten get one leading space so two-digit results line up: 1 of 15 gives "
        // 6%".
        if (i < 10) {
            st = " " + st;
        }
        return st;
    }

    /**
     * Convert a string with a given delimiter to a Vector
     */
    public Vector textToVector(String text, String delim) {
        Vector vector = new Vector();
        // StringTokenizer treats each character of delim as a delimiter and skips empty tokens, so
        // "a,,b" with "," gives [a, b]; each token is trimmed.
        StringTokenizer stringTokenizer = new StringTokenizer(text, delim);
        while (stringTokenizer.hasMoreTokens()) {
            vector.addElement(stringTokenizer.nextToken().trim());
        }
        // A single token that trims to nothing, such as text "  " with ",", yields an empty
        // vector; blank tokens among several others stay as empty strings.
        if (vector.size() == 1 && ((String) vector.elementAt(0)).length() == 0) {
            vector = new Vector();
        }
        return vector;
    }

    /**
     * Convert a Vector to a string with a given delimiter b/w
     */
    public String vectorToString(Vector vector, String delim) {
        String st = "";
        // Puts the delimiter only between elements: [a, b, c] with "," gives "a,b,c", and an empty
        // vector gives "".
        for (int i = 0; i < vector.size() - 1; i++) {
            st = st + (String) vector.elementAt(i) + delim;
        }
        if (vector.size() > 0) {
            st = st + (String) vector.elementAt(vector.size() - 1);
        }
        return st;
    }

    /**
     * Check if one or more of the vector-strings exist in string
     */
    public boolean existSomeOfTheVectorStringsInString(Vector vector, String st) {
        for (int i = 0; i < vector.size(); i++) {
            // Case-sensitive substring test; the first hit ends the scan.
            if (st.indexOf((String) vector.elementAt(i)) > -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if a string exist is a Vector of strings
     */
    public boolean existStringInVector(Vector vector, String st) {
        for (int i = 0; i < vector.size(); i++) {
            // Whole-string match that ignores case; st must not be null.
            if (st.equalsIgnoreCase((String) vector.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if a string exist in text
     */
    public boolean existStringInText(String st, String text, String delim) {
        // The text is split and trimmed by textToVector, so " a , B " with "," contains "b" here.
        return existStringInVector(textToVector(text, delim), st);
    }

    /**
     * Convert a string with key-value pairs and given delimiters to a Hashtable
     */
    public Hashtable textToHashtable(String text, String valuePairDelim, String keyValueDelim, boolean keyToUpperCase) {
        Hashtable hashtable = new Hashtable();
        // Pairs come from textToVector, so they are trimmed and empty pairs skipped.
        Vector vector = textToVector(text, valuePairDelim);
        String st = "";
        for (int i = 0; i < vector.size(); i++) {
            st = (String) vector.elementAt(i);
            StringTokenizer stringTokenizer = new StringTokenizer(st, keyValueDelim);
            // Only pairs that split into exactly two tokens are kept: "a=b=c" and "a" are dropped.
            // Empty tokens are skipped, so "a==b" still gives a to b; a repeated key overwrites
            // the earlier value.
            if (stringTokenizer.countTokens() == 2) {
                String key = stringTokenizer.nextToken().trim();
                String value = stringTokenizer.nextToken().trim();
                if (keyToUpperCase) {
                    key = key.toUpperCase();
                }
                hashtable.put(key, value);
            }
        }
        return hashtable;
    }

    /**
     * Prints the results of sample calls to the list, position and distance helpers to standard
     * output for reading by eye; it checks nothing itself.
     */
    public void testBaseTools() {
        System.out.println("");
        System.out.println("===============");
        System.out.println("Test Base Tools");
        System.out.println("===============");
        System.out.println("");

        System.out.println("'A','B','C', 2 => '" + getElementAtPosInList("'A','B','C'", 2, '\'', '\'', '{', '}', ',') + "'");

        System.out.println("{\"A\",\"B\",\"C\"}, 1 => '" + getElementAtPosInList("{\"A\",\"B\",\"C\"}", 1, '"', '"', '{', '}', ',') + "'");
        System.out.println("{\"A\",\"B\",\"C\"}, 2 => '" + getElementAtPosInList("{\"A\",\"B\",\"C\"}", 2, '"', '"', '{', '}', ',') + "'");
        System.out.println("{\"A\",\"B\",\"C\"}, 3 => '" + getElementAtPosInList("{\"A\",\"B\",\"C\"}", 3, '"', '"', '{', '}', ',') + "'");

        System.out.println("{{\"A\",\"B\"},\"C\",\"D\"}, 1 => '" + getElementAtPosInList("{{\"A\",\"B\"},\"C\",\"D\"}", 1, '"', '"', '{', '}', ',') + "'");
        System.out.println("{{\"A\",\"B\"},\"C\",\"D\"}, 2 => '" + getElementAtPosInList("{{\"A\",\"B\"},\"C\",\"D\"}", 2, '"', '"', '{', '}', ',') + "'");

        System.out.println("{{},{\"A\",\"B\"},\"C\",\"D\"}, 1 => '" + getElementAtPosInList("{{},{\"A\",\"B\"},\"C\",\"D\"}", 1, '"', '"', '{', '}', ',') + "'");
        System.out.println("{{},{\"A\",\"B\"},\"C\",\"D\"}, 2 => '" + getElementAtPosInList("{{},{\"A\",\"B\"},\"C\",\"D\"}", 2, '"', '"', '{', '}', ',') + "'");
        System.out.println("{{},{\"A\",\"B\"},\"C\",\"D\"}, 3 => '" + getElementAtPosInList("{{},{\"A\",\"B\"},\"C\",\"D\"}", 3, '"', '"', '{', '}', ',') + "'");

        System.out.println("{{{}},{{},\"A\",{\"B\",\"C\"}},\"D\",\"E\"}, 2 => '" + getElementAtPosInList("{{{}},{{},\"A\",{\"B\",\"C\"}},\"D\",\"E\"}", 2, '"', '"', '{', '}', ',') + "'");
        System.out.println("{{{}},{{},\"A\",{\"B\",\"C\"}},\"D\",\"E\"}, 3 => '" + getElementAtPosInList("{{{}},{{},\"A\",{\"B\",\"C\"}},\"D\",\"E\"}", 3, '"', '"', '{', '}', ',') + "'");


        System.out.println("# {\"A\",\"B\",\"C\"}, 1 => '" + getNrOfElementsInList("{\"A\",\"B\",\"C\"}", '"', '"', '{', '}', ',') + "'");
        System.out.println("# {{{}},{{},\"A\",{\"B\",\"C\"}},\"D\",\"E\"}, 3 => '" + getNrOfElementsInList("{{{}},{{},\"A\",{\"B\",\"C\"}},\"D\",\"E\"}", '"', '"', '{', '}', ',') + "'");

        System.out.println("getPosFromBasePosSt \"1,2\" => '" + getPosFromBasePosSt("\"1,2\""));
        System.out.println("getPosFromBasePosSt \"12,34\" => '" + getPosFromBasePosSt("\"12,34\""));

        System.out.println("getDistance 1,1 1,2 => '" + getDistance(new Point(1, 1), new Point(1, 2)));
        System.out.println("getDistance 1,1 2,2 => '" + getDistance(new Point(1, 1), new Point(2, 2)));
        System.out.println("getDistance 1,1 3,3 => '" + getDistance(new Point(1, 1), new Point(3, 3)));

        System.out.println("");
    }


    // -------------------
    // List and Array Tools
    // -------------------

    public String getElementAtPosInList(String list, int pos, char valuePrefix, char valueSuffix, char listPrefix, char listSuffix, char separator) {
        // pos is 1-based and i starts at 1 to step over the list's opening listPrefix. A value
        // element runs from valuePrefix to valueSuffix; the foundElementStart flag tells opening
        // from closing when both are the same character, such as '"'. Separators are not
        // inspected, and list brackets inside an open value are ignored.
        int indexBegin = 0;
        int indexEnd = 0;
        int currentElementPos = 1;
        int i = 1;
        boolean foundElement = false;
        boolean foundElementStart = false;
        while (!foundElement) {
            if (foundElementStart == false && list.charAt(i) == valuePrefix) {
                foundElementStart = true;
                indexBegin = i;
            } else if (foundElementStart == true && list.charAt(i) == valueSuffix) {
                indexEnd = i;
                if (currentElementPos == pos) {
                    foundElement = true;
                } else {
                    foundElementStart = false;
                    currentElementPos++;
                }
            } else if (foundElementStart == false && list.charAt(i) == listPrefix) {
                indexBegin = i;
                // A nested list counts as one element; findEndOfList returns the index of its
                // matching listSuffix, so in {{"A","B"},"C"} element 1 is {"A","B"}.
                indexEnd = findEndOfList(list, i, valuePrefix, valueSuffix, listPrefix, listSuffix, separator);
                if (currentElementPos == pos) {
                    foundElement = true;
                } else {
                    foundElementStart = false;
                    currentElementPos++;
                    // Jumping to the closing bracket makes the i++ below resume just after the
                    // skipped sub-list.
                    i = indexEnd;
                }
            }
            // A pos beyond the number of elements runs i past the end, where charAt throws
            // StringIndexOutOfBoundsException.
            i++;
        }

        // The result keeps its delimiters: {"A","B","C"} with pos 2 finds indexes 5 and 7 and
        // returns "B" in quotes.
        return list.substring(indexBegin, indexEnd + 1);
    }

    /**
     * Returns all elements after position pos (1-based) as they appear in the source, without the
     * outer brackets: {"A","B","C"} with pos 1 gives "B","C". pos must be below the number of
     * elements, or the scan runs past the end and throws.
     */
    public String getElementsAfterPosInList(String list, int pos, char valuePrefix, char valueSuffix, char listPrefix, char listSuffix, char separator) {
        int indexBegin = 0;
        int indexEnd = 0;
        int currentElementPos = 1;
        int i = 1;
        boolean foundElement = false;
        boolean foundElementStart = false;
        // The scan looks for element pos + 1 with the same state machine as getElementAtPosInList.
        pos++;
        while (!foundElement) {
            if (foundElementStart == false && list.charAt(i) == valuePrefix) {
                foundElementStart = true;
                indexBegin = i;
            } else if (foundElementStart == true && list.charAt(i) == valueSuffix) {
                indexEnd = i;
                if (currentElementPos == pos) {
                    foundElement = true;
                } else {
                    foundElementStart = false;
                    currentElementPos++;
                }
            } else if (foundElementStart == false && list.charAt(i) == listPrefix) {
                indexBegin = i;
                indexEnd = findEndOfList(list, i, valuePrefix, valueSuffix, listPrefix, listSuffix, separator);
                if (currentElementPos == pos) {
                    foundElement = true;
                } else {
                    foundElementStart = false;
                    currentElementPos++;
                    i = indexEnd;
                }
            }
            i++;
        }
        // The result runs from that element's start to just before the list's final character, the
        // closing listSuffix.
        return list.substring(indexBegin, list.length() - 1);
    }

    /**
     * Counts top-level elements: each closed value and each nested list adds one, and nested
     * contents are skipped whole. {{{}},{{},"A",{"B","C"}},"D","E"} gives 4.
     */
    public int getNrOfElementsInList(String list, char valuePrefix, char valueSuffix, char listPrefix, char listSuffix, char separator) {
        int indexBegin = 0;
        int indexEnd = 0;
        int currentElementPos = 0;
        int i = 1;
        boolean foundEnd = false;
        boolean foundElementStart = false;

        // Null, empty or two-character input such as "{}" counts as zero without scanning.
        if (list == null || list.length() == 0 || list.length() == 2) {
            foundEnd = true;
        }

        while (!foundEnd) {
            if (foundElementStart == false && list.charAt(i) == valuePrefix) {
                foundElementStart = true;
                indexBegin = i;
            } else if (foundElementStart == true && list.charAt(i) == valueSuffix) {
                indexEnd = i;
                foundElementStart = false;
                currentElementPos++;
            } else if (foundElementStart == false && list.charAt(i) == listPrefix) {
                indexBegin = i;
                indexEnd = findEndOfList(list, i, valuePrefix, valueSuffix, listPrefix, listSuffix, separator);
                foundElementStart = false;
                currentElementPos++;
                i = indexEnd;
            }
            i++;
            // The scan ends when i reaches the length; the final listSuffix is visited but matches
            // no branch.
            if (i == list.length()) {
                foundEnd = true;
            }
        }
        return currentElementPos;
    }

    /**
     * i must point at a listPrefix. Every listPrefix and listSuffix from there on is counted,
     * including those inside quoted values, and the index where the counts balance is returned:
     * from index 0 of "{{}}" that is 3. Unbalanced input runs past the end and throws.
     */
    private int findEndOfList(String list, int i, char valuePrefix, char valueSuffix, char listPrefix, char listSuffix, char separator) {
        int nrOfListPrefix = 0;
        int nrOfListSuffix = 0;
        boolean foundEnd = false;
        while (!foundEnd) {
            if (list.charAt(i) == listPrefix) {
                nrOfListPrefix++;
            } else if (list.charAt(i) == listSuffix) {
                nrOfListSuffix++;
            }
            if (nrOfListPrefix == nrOfListSuffix) {
                foundEnd = true;
            } else {
                i++;
            }
        }
        return i;
    }

    // ---------------------------
    // MISC
    // ---------------------------

    public int getPosOfLastWordStart(String st) {
        return st.lastIndexOf(' ');
    }

    /**
     * Inserts spaces at the last space until that space reaches index pos, pushing the last word
     * right: "ab cd" with pos 5 gives "ab" plus four spaces plus "cd". st must contain a space,
     * since an index of -1 makes insertStringAtPos throw; both values are printed.
     */
    public String setPosOfLastWordStart(String st, int pos) {
        int currentPos = st.lastIndexOf(' ');
        System.out.println(currentPos);
        while (currentPos < pos) {
            st = insertStringAtPos(st, " ", currentPos);
            currentPos++;
        }
        System.out.println(st);
        return st;
    }

    public Point getPosFromBasePosSt(String posSt) {
        // Quotes and commas both split, so "\"12,34\"" gives (12, 34). Tokens are not trimmed, and
        // parseInt rejects " 34", so "1, 2" throws NumberFormatException; fewer than two tokens
        // throws NoSuchElementException and extra tokens are ignored.
        StringTokenizer stringTokenizer = new StringTokenizer(posSt, "\",");
        String xSt = stringTokenizer.nextToken();
        String ySt = stringTokenizer.nextToken();
        int x = Integer.parseInt(xSt);
        int y = Integer.parseInt(ySt);
        return new Point(x, y);
    }

    /**
     * Reads a grid position made of column letters and a row number, such as "B12", "AB12", "b 12"
     * or "B:12", returning (-1, -1) when it can't; any exception inside becomes (-1, -1) as well.
     */
    public Point getPosFromAlfaNumPosSt(String posSt) {
        try {
            StringTokenizer stringTokenizer = new StringTokenizer(posSt, "\",.:_ ");
            if (stringTokenizer.countTokens() == 0) {
                return new Point(-1, -1);
            } else if (stringTokenizer.countTokens() == 1) {
                String st = stringTokenizer.nextToken();
                st = st.trim().toUpperCase();
                // A single token needs at least two characters and must start with a character at
                // or above 'A' (code 65).
                if (st.length() > 1) {
                    int v1 = st.codePointAt(0);
                    if (v1 < 65) {
                        return new Point(-1, -1);
                    }
                    // A second character below 65, such as a digit, means a one-letter column:
                    // "C7" gives (3, 7). Otherwise two letters are taken: "AB12" gives (28, 12),
                    // while "ABC5" fails on parseInt("C5") and ends as (-1, -1).
                    int v2 = st.codePointAt(1);
                    if (v2 < 65) {
                        int x = parseAlfaPosX(st.substring(0, 1));
                        int y = Integer.parseInt(st.substring(1));
                        return new Point(x, y);
                    } else {
                        int x = parseAlfaPosX(st.substring(0, 2));
                        int y = Integer.parseInt(st.substring(2));
                        return new Point(x, y);
                    }
                } else {
                    return new Point(-1, -1);
                }
            } else {
                // With two or more tokens the first two are used. parseAlfaPosX returns -1 instead
                // of throwing, so "ABC,5" gives (-1, 5).
                String xSt = stringTokenizer.nextToken();
                String ySt = stringTokenizer.nextToken();
                if (xSt == null || ySt == null) {
                    return new Point(-1, -1);
                }
                ySt = ySt.trim();
                int x = parseAlfaPosX(xSt);
                int y = Integer.parseInt(ySt);
                return new Point(x, y);
            }
        } catch (Exception e) {
            return new Point(-1, -1);
        }
    }

    /**
     * Maps column letters to numbers: A is 1 through Z at 26, and two letters give first * 26 +
     * second, so "AA" is 27 and "BA" is 53. Null, empty or longer input gives -1. Only the length
     * is checked, so other characters map by their code too, e.g. "@" gives 0.
     */
    public int parseAlfaPosX(String posXSt) {
        try {
            if (posXSt == null) {
                return -1;
            }
            posXSt = posXSt.trim().toUpperCase();
            if (posXSt.length() < 1 || posXSt.length() > 2) {
                return -1;
            }
            if (posXSt.length() == 1) {
                int posX = posXSt.codePointAt(0) - 64;
                return posX;
            } else if (posXSt.length() == 2) {
                int posX1 = posXSt.codePointAt(0) - 64;
                int posX2 = posXSt.codePointAt(1) - 64;
                int posX = posX1 * 26 + posX2;
                return posX;
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Writes column letters, a space and the row: (28, 12) gives "AB 12"; x of zero or below gives
     * "".
     */
    public String getAlfaNumPosSt(Point point) {
        if (point.x > 0) {
            return getAlfaPosXSt(point.x) + " " + point.y;
        } else {
            return "";
        }
    }

    /**
     * Same as getAlfaNumPosSt without the space, giving "AB12", a form getPosFromAlfaNumPosSt
     * reads back.
     */
    public String getAlfaNumPosStNoSpace(Point point) {
        if (point.x > 0) {
            return getAlfaPosXSt(point.x) + point.y;
        } else {
            return "";
        }
    }

    /**
     * The inverse of parseAlfaPosX for 1 to 702. posXLo lands in 1 to 26, and forDigit(n + 9, 36)
     * gives 'a' for 1 up to 'z' for 26, upper-cased afterwards. 28 gives hi 1, lo 2, so "AB"; 26
     * gives "Z"; 702 gives "ZZ".
     */
    public String getAlfaPosXSt(int posX) {
        int posXHi = (posX - 1) / 26;
        int posXLo = posX - posXHi * 26;
        char chLo = Character.toUpperCase(Character.forDigit(posXLo + 9, 36));
        if (posXHi == 0) {
            return "" + chLo;
        } else {
            char chHi = Character.toUpperCase(Character.forDigit(posXHi + 9, 36));
            return "" + chHi + chLo;
        }
    }

    /**
     * Drops the first and last characters, normally quotes, before parsing: "\"42\"" gives 42.
     * Input shorter than two characters throws.
     */
    public int getIntFromBaseIntSt(String intSt) {
        return Integer.parseInt(intSt.substring(1, intSt.length() - 1));
    }

    /**
     * Same stripping as getIntFromBaseIntSt, then Float.parseFloat: "\"1.5\"" gives 1.5.
     */
    public float getFloatFromBaseIntSt(String intSt) {
        return Float.parseFloat(intSt.substring(1, intSt.length() - 1));
    }

    /**
     * Euclidean distance; (1,1) to (2,2) gives about 1.414. The squares are computed in int, so
     * each coordinate difference must stay below 46341 in size.
     */
    public double getDistance(Point pos1, Point pos2) {
        return Math.sqrt((pos1.x - pos2.x) * (pos1.x - pos2.x) + (pos1.y - pos2.y) * (pos1.y - pos2.y));
    }

    // --------------
    // Array Tools
    // --------------

    public boolean existInSortedArray(String text, String[] array) {
        // Scans every element and compares ignoring case, so the array need not be sorted.
        for (int i = 0; i < array.length; i++) {
            if (text.equalsIgnoreCase(array[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects the array in ascending String.compareTo order; the comparison is case-sensitive. An
     * empty array gives false at once.
     */
    public boolean existInSortedArrayFunkarEj(String text, String[] array) {
        if (array.length == 0) {
            return false;
        }
        int middle = 0;
        int lowestPossibleLoc = 0;
        int highestPossibleLoc = array.length - 1;
        while (lowestPossibleLoc < highestPossibleLoc) {
            middle = (lowestPossibleLoc + highestPossibleLoc) / 2;
            if (text.compareTo(array[middle]) == 0) {
                return true;
            } else if (text.compareTo(array[middle]) < 0) {
                highestPossibleLoc = middle - 1;
            } else {
                lowestPossibleLoc = middle + 1;
            }
        }
        return false;
    }

    /**
     * Sort string-array text-A-Z (in the same array)
     */
    public String[] sortArray(String[] stArray) {
        String temp = "";
        int i = stArray.length - 1;
        while (i >= 0) {
            int j = 0;
            while (j < i) {
                // Swaps when stArray[i] is not above stArray[j], so after the inner pass the
                // largest of indexes 0..i sits at i. ["c","a","b"] becomes ["a","b","c"] in place.
                if (stArray[i].compareTo(stArray[j]) < 1) {
                    // i < j -> Swap
                    temp = stArray[i];
                    stArray[i] = stArray[j];
                    stArray[j] = temp;
                }
                j++;
            }
            i--;
        }
        return stArray;
    }

    /**
     * FastBubble sort string-array text-A-Z (in the same array)
     */
    public String[] SortFastBubble(String[] array) {
        String temp = "";
        boolean swapped = true;
        // Each pass bubbles the largest remaining string up to index i; a pass without a swap
        // stops the sort early. compareTo is case-sensitive, so "B" sorts before "a", and equal
        // strings keep their order.
        for (int i = array.length - 1; ((swapped) && (i >= 1)); i--) {
            swapped = false;
            for (int j = 0; j <= i - 1; j++) {
                if (array[j].compareTo(array[j + 1]) > 0) {
                    // j > j+1 -> Swap
                    temp = array[j];
                    array[j] = array[j + 1];
                    array[j + 1] = temp;
                    swapped = true;
                }
            }
        }
        return array;
    }


    /**
     * FastBubble sort string-vector text-A-Z (in the same vector)
     */
    public Vector SortStringVectorFastBubble(Vector vector) {
        String temp = "";
        boolean swapped = true;
        // The bubble sort of SortFastBubble applied to the Vector's elements in place; every
        // element must be a non-null String.
        for (int i = vector.size() - 1; ((swapped) && (i >= 1)); i--) {
            swapped = false;
            for (int j = 0; j <= i - 1; j++) {
                if (((String) vector.elementAt(j)).compareTo((String) vector.elementAt(j + 1)) > 0) {
                    // j > j+1 -> Swap
                    temp = (String) vector.elementAt(j);
                    vector.setElementAt((String) vector.elementAt(j + 1), j);
                    vector.setElementAt(temp, j + 1);
                    swapped = true;
                }
            }
        }
        return vector;
    }


    /**
     * Sort string-array text-Z-A
     */
    public String[] SortFastBubble_ZA(String[] array) {
        // The input is sorted in place and then reversed, so the caller's array ends in Z-A order
        // too; for an odd length the middle element stays put.
        String[] sortedArray = SortFastBubble(array);
        String temp = "";
        for (int i = 0; i < sortedArray.length / 2; i++) {
            temp = sortedArray[i];
            sortedArray[i] = sortedArray[sortedArray.length - i - 1];
            sortedArray[sortedArray.length - i - 1] = temp;
        }
        return sortedArray;
    }

    /**
     * Sort string-array A-Z, then move the last element to the front (for example Cc Aa Dd Bb --> Dd Aa Bb Cc)
     */
    public String[] SortFastBubble_ZAY(String[] array) {
        String[] sortedArray = SortFastBubble(array);
        // Rotates the ascending result right by one, so the largest string comes first. The array
        // must not be empty, or index -1 throws.
        String temp = sortedArray[sortedArray.length - 1];
        for (int i = sortedArray.length - 1; i > 0; i--) {
            sortedArray[i] = sortedArray[i - 1];
        }
        sortedArray[0] = temp;
        return sortedArray;
    }

    /**
     * Sort string-array by int-array (and corresponding string-array) A-Z
     */
    public String[] SortFastBubble(int[] sortValue, String[] array) {
        // Keys and strings are swapped together, so sortValue ends up sorted too and must be at
        // least as long as array. Ordering is ascending by key and ties keep their order.
        String tempSt = "";
        int tempValue = 0;
        boolean swapped = true;
        for (int i = array.length - 1; ((swapped) && (i >= 1)); i--) {
            swapped = false;
            for (int j = 0; j <= i - 1; j++) {
                if (sortValue[j] > sortValue[j + 1]) {
                    // j > j+1 -> Swap
                    tempSt = array[j];
                    tempValue = sortValue[j];
                    array[j] = array[j + 1];
                    sortValue[j] = sortValue[j + 1];
                    array[j + 1] = tempSt;
                    sortValue[j + 1] = tempValue;
                    swapped = true;
                }
            }
        }
        return array;
    }


    /**
     * Sort string-array by int-array1 (primary key sort order) and int-array2 (secondary key sort order) A-Z
     */
    public String[] SortFastBubble(int[] sortValue1, int[] sortValue2, String[] array) {
        String tempSt = "";
        int tempValue1 = 0;
        int tempValue2 = 0;
        boolean swapped = true;
        for (int i = array.length - 1; ((swapped) && (i >= 1)); i--) {
            swapped = false;
            for (int j = 0; j <= i - 1; j++) {
                // Orders by sortValue1, then by sortValue2 on ties: keys (2,1), (1,5), (1,3) end
                // as (1,3), (1,5), (2,1). All three arrays are reordered together.
                if (sortValue1[j] > sortValue1[j + 1] || (sortValue1[j] == sortValue1[j + 1] && sortValue2[j] > sortValue2[j + 1])) {
                    // j > j+1 -> Swap
                    tempSt = array[j];
                    tempValue1 = sortValue1[j];
                    tempValue2 = sortValue2[j];
                    array[j] = array[j + 1];
                    sortValue1[j] = sortValue1[j + 1];
                    sortValue2[j] = sortValue2[j + 1];
                    array[j + 1] = tempSt;
                    sortValue1[j + 1] = tempValue1;
                    sortValue2[j + 1] = tempValue2;
                    swapped = true;
                }
            }
        }
        return array;
    }


    /**
     * Add a string to a sorted Vector dynamically with possibility to allow or not allow duplicates
     */
    public void addElementToSortedVector(Vector vector, String newElement, boolean allowDuplicates) {
        // The vector must already be in compareToIgnoreCase order. An empty vector just takes the
        // element.
        if (vector.size() == 0) {
            vector.add(newElement);
        } else {
            int middle = 0;
            int lowestPossibleLoc = 0;
            int highestPossibleLoc = vector.size() - 1;
            // Binary search narrows to one index; an equal element collapses the range onto
            // itself. Inserting "bb" into [a, b, c, d] tests b, then c, and stops at index 2.
            while (lowestPossibleLoc < highestPossibleLoc) {
                middle = (lowestPossibleLoc + highestPossibleLoc) / 2;
                if (newElement.compareToIgnoreCase((String) vector.elementAt(middle)) == 0) {
                    lowestPossibleLoc = middle;
                    highestPossibleLoc = middle;
                } else if (newElement.compareToIgnoreCase((String) vector.elementAt(middle)) < 0) {
                    highestPossibleLoc = middle - 1;
                } else {
                    lowestPossibleLoc = middle + 1;
                }
            }
            int compareToValue = newElement.compareToIgnoreCase((String) vector.elementAt(lowestPossibleLoc));
            // Without allowDuplicates an element equal ignoring case is not added, so "ABC" is
            // dropped when "abc" is present. Otherwise the element goes before the final candidate
            // if smaller, else after it: "bb" lands at index 2.
            if (compareToValue != 0 || allowDuplicates) {
                if (compareToValue < 0) {
                    vector.add(lowestPossibleLoc, newElement);
                } else {
                    vector.add(lowestPossibleLoc + 1, newElement);
                }
            }
        }
    }


    /**
     * Splits text at newlines, skipping empty lines, and inserts each row in sorted order; a
     * trailing '\r' stays unless trimRows is set.
     */
    public Vector addRowsToSortedVector(Vector vector, String text, boolean allowDuplicates, boolean trimRows) {
        return addToSortedVector(vector, text, "\n", allowDuplicates, trimRows);
    }


    /**
     * Add elements (in text, with a given delim) to a sorted Vector dynamically
     */
    public Vector addToSortedVector(Vector vector, String text, String delim, boolean allowDuplicates, boolean trimRows) {
        // Each character of delim splits; every token is inserted through
        // addElementToSortedVector, so the vector stays sorted. The same vector is changed and
        // returned.
        StringTokenizer stringTokenizer = new StringTokenizer(text, delim);
        while (stringTokenizer.hasMoreTokens()) {
            String st = stringTokenizer.nextToken();
            if (trimRows) {
                st = st.trim();
            }
            addElementToSortedVector(vector, st, allowDuplicates);
        }
        return vector;
    }


    /**
     * Check if a string exist in a Vector of string, if so, return the position
     * else if not exist, return the position of the string that is > then searchText
     */
    public int getVectorIndexForFirstObjectEqualsOrLarger(Vector vector, String text) {
        // Returns -1 for an empty vector. The search and scan below print their progress to
        // standard output on every step.
        if (vector.size() == 0) {
            return -1;
        }
        int middle = 0;
        int lowestPossibleLoc = 0;
        int highestPossibleLoc = vector.size() - 1;
        // Same binary search as addElementToSortedVector, ignoring case.
        while (lowestPossibleLoc < highestPossibleLoc) {
            middle = (lowestPossibleLoc + highestPossibleLoc) / 2;
            System.out.println("Loop In - lowestPossibleLoc  =" + lowestPossibleLoc);
            System.out.println("Loop In - middle             =" + middle);
            System.out.println("Loop In - highestPossibleLoc =" + highestPossibleLoc);
            if (text.compareToIgnoreCase((String) vector.elementAt(middle)) == 0) {
                lowestPossibleLoc = middle;
                highestPossibleLoc = middle;
            } else if (text.compareToIgnoreCase((String) vector.elementAt(middle)) < 0) {
                System.out.println("eliminate locations < middle");
                highestPossibleLoc = middle - 1;
            } else {
                System.out.println("eliminate locations > middle");
                lowestPossibleLoc = middle + 1;
            }
            System.out.println("Loop Out - lowestPossibleLoc  =" + lowestPossibleLoc);
            System.out.println("Loop Out - middle             =" + middle);
            System.out.println("Loop Out - highestPossibleLoc =" + highestPossibleLoc);
        }
        System.out.println("After While - lowestPossibleLoc =" + lowestPossibleLoc);
        // If text still sorts after the candidate and a later element exists, the candidate moves
        // one place right.
        if (text.compareToIgnoreCase((String) vector.elementAt(lowestPossibleLoc)) > 0 && lowestPossibleLoc < vector.size() - 1) {
            lowestPossibleLoc++;
        }
        System.out.println("After Fix   - lowestPossibleLoc =" + lowestPossibleLoc);


        int i = 0;
        i = lowestPossibleLoc;
        // Walks left from the candidate to the first element smaller than text and answers with
        // the index after it. In [b, d, f], "c" and "d" both give 1, and "g" gives 3, the size.
        while (i > -1) {
            System.out.println("i=" + i);
            System.out.println("Text='" + text + ", Element='" + (String) vector.elementAt(i) + "', comp=" + text.compareToIgnoreCase((String) vector.elementAt(i)));
            if (text.compareToIgnoreCase((String) vector.elementAt(i)) > 0) {
                if (i < vector.size() - 1 && text.compareToIgnoreCase((String) vector.elementAt(i + 1)) <= 0) {
                    return i + 1;
                } else if (i == vector.size() - 1) {
                    return vector.size();
                } else {
                    System.out.println("A i=" + i);
                    System.out.println("A Text='" + text + ", Element='" + (String) vector.elementAt(i) + "', comp=" + text.compareToIgnoreCase((String) vector.elementAt(i)));
                    return i;
                }
            }
            i--;
        }
        // Here no element at or left of the candidate was smaller than text; i is back at 0. In
        // [b, d, f], "a" gives -1 and "b" gives 0.
        i++;
        System.out.println("i=" + i);
        System.out.println("Text='" + text + ", Element='" + (String) vector.elementAt(i) + "', comp=" + text.compareToIgnoreCase((String) vector.elementAt(i)));
        if (text.compareToIgnoreCase((String) vector.elementAt(i)) < 0 && i == 0) {
            return -1;
        } else if (text.compareToIgnoreCase((String) vector.elementAt(i)) > 0 && i == vector.size()) {
            return vector.size() + 1;
        } else {
            return i;
        }
    }

    /**
     * Get boolean True if string is "True", "Yes" or "1"
     */
    public boolean parseBooleanString(String st) {
        // Accepts "true", "yes" and "1" in any case; null and everything else give false.
        if (!(st == null) && (st.equalsIgnoreCase("True") || st.equalsIgnoreCase("Yes") || st.equalsIgnoreCase("1"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * return string of the boolean
     */
    public String getBooleanString(boolean b) {
        // Writes "True" or "False", both of which parseBooleanString reads back.
        if (b) {
            return "True";
        } else {
            return "False";
        }
    }

    /**
     * Find on of the vector-strings in a string
     */
    public boolean findOnOfTheVectorStringsInString(String searchInSt, Vector searchForStringVector) {
        // Case-sensitive substring search like existSomeOfTheVectorStringsInString, with the
        // arguments in the other order and each step printed.
        int i = 0;
        boolean find = false;
        System.out.println("searchInSt = '" + searchInSt + "'");
        while (i < searchForStringVector.size()) {
            System.out.println("searchFor = '" + (String) searchForStringVector.elementAt(i) + "'");
            if (searchInSt.indexOf((String) searchForStringVector.elementAt(i)) > -1) {
                System.out.println("Found");
                find = true;
                // Setting i to the size ends the loop after the first match.
                i = searchForStringVector.size();
            }
            i++;
        }
        return find;
    }

    /**
     * Remove dubbles in a sorted string-array
     */
    public String[] removeDubbleInArray(String[] array) {
        Vector vector = new Vector();
        // Keeps an element only when it differs, ignoring case, from the next one, so of each run
        // of equal neighbours the last survives: ["a","A","b"] gives ["A","b"]. Only neighbours
        // are compared, so the array should be sorted first.
        for (int i = 0; i < array.length - 1; i++) {
            if (!(array[i].equalsIgnoreCase(array[i + 1]))) {
                vector.add(array[i]);
            }
        }
        // The last element has no successor to compare with and is always kept; an empty array
        // gives an empty result.
        if (array.length > 0) {
            vector.add(array[array.length - 1]);
        }
        String[] newArray = new String[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            newArray[i] = (String) vector.elementAt(i);
        }
        return newArray;
    }


    /**
     * Convert a string-array to one single string with a given delim
     */
    public String arrayToText(String[] array, String delim) {
        String text = "";
        for (int i = 0; i < array.length; i++) {
            // The delimiter follows every element, the last included: ["a","b"] with "," gives
            // "a,b,". An empty array gives "".
            text = text + array[i] + delim;
        }
        return text;
    }


    /**
     * Convert text (with a given delim) to a string-array
     */
    public String[] textToArray(String text, String delim) {
        // Built on textToVector, so entries are trimmed and empty tokens skipped.
        Vector vector = textToVector(text, delim);
        String[] array = new String[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            array[i] = (String) vector.elementAt(i);
        }
        return array;
    }


    /**
     * Convert a string with a given delimeter to a int-array
     */
    public int[] textToIntArray(String text, String delim) {
        Vector vector = textToVector(text, delim);
        int[] array = new int[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            // Entries are parsed as decimal ints; one non-number throws NumberFormatException and
            // fails the whole call.
            array[i] = (new Integer((String) vector.elementAt(i))).intValue();
        }
        return array;
    }

    /**
     * get int-values from string-array with a given column-position and delim
     */
    public int[] getColumnIntValueFromStringArray(String[] stArray, int columnNr, String separator) {
        // columnNr is 1-based: ("a;12;b", 2, ";") gives 12. Rows that can't be parsed give 0, and
        // each value read is printed.
        int[] valueArray = new int[stArray.length];
        for (int i = 0; i < stArray.length; i++) {
            valueArray[i] = 0;
            try {
                StringTokenizer tokens = new StringTokenizer(stArray[i], separator);
                Object object = "";
                // Reads columnNr tokens and keeps the last one; a row with fewer tokens keeps its
                // last token, so "a;7" with column 3 gives 7, while a row with no tokens keeps ""
                // and gives 0.
                for (int c = 0; c < columnNr; c++) {
                    if (tokens.hasMoreTokens()) {
                        object = tokens.nextToken();
                    } else {
                        System.out.println("NoMoreTokens");
                    }
                }
                valueArray[i] = (new Integer((String) object)).intValue();
                System.out.println(valueArray[i]);
            } catch (Exception e) {
                // unparsable values stay 0
            }
        }
        return valueArray;
    }
}
