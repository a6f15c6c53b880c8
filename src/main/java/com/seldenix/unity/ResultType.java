/*
 * Integer result codes kept as static constants; FAIL is the only negative one.
 */
package com.seldenix.unity;

class ResultType {
    public final static int OK = 0;
    public final static int CANCEL  = 1;
    public final static int FAIL = -1;
    public final static int EXIT=8;
    public final static int GAMEEXIT=7;
    public final static int AGREE=9;
}
