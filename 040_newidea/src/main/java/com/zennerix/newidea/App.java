package com.zennerix.newidea;

public class App {
    /**
     * Only prints a fixed greeting; no configuration or mapper is used here.
     */
    public static void main( String[] args ) {
        System.out.println( "Hello World!" );
    }
}
