/*
 * Turns amounts and second counts into short display strings. Format uses String.format with the
 * default locale, which is why each trailing-zero cleanup handles both '.' and ',' as the decimal
 * mark. The two time formatters split a second count with integer division and remainder.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation;

public class NumUtil {
    public static String Format( double num ){

        String str;

        // Below 10000, negative numbers included, the value is truncated to a whole number with
        // grouping, so 9876.9 gives "9,876" in an English locale.
        if( num < 10000 ){

            str = String.format("%,d", (long)num);

        } else if( num < 100000 ) {

            // Keeps one decimal and drops it when it is zero: 12345 gives "12.3k" and 50000 gives
            // "50k".
            str = String.format("%,.1fk", num / 1000 );
            str = str.replace(".0k", "k");
            str = str.replace(",0k", "k");

        } else if( num < 1000000 ) {

            // Rounded to whole thousands, so 123456 gives "123k".
            str = String.format("%,.0fk", num / 1000 );

        } else if( num < 10000000 ) {

            str = String.format("%,.2fm", num / 1000000 );
            str = str.replace(".00m", "m");
            str = str.replace(",00m", "m");
            // Runs after the ".00m" replace, so one trailing zero after a decimal goes too. For
            // example, 2.50m becomes "2.5m", while 9,999,999 rounds to "10m" and keeps its zero.
            str = str.replaceAll("([.,]\\d)0m", "$1m");

        } else if( num < 100000000 ) {

            str = String.format("%,.1fm", num / 1000000 );
            str = str.replace(".0m", "m");
            str = str.replace(",0m", "m");

        } else if( num < 1000000000 ) {

            str = String.format("%,.0fm", num / 1000000 );

        } else if( num < 10000000000L ){

            str = String.format("%,.2fb", num / 1000000000 );
            str = str.replace(".00b", "b");
            str = str.replace(",00b", "b");
            str = str.replaceAll("([.,]\\d)0b", "$1b");

        } else if( num < 100000000000L ){

            str = String.format("%,.1fb", num / 1000000000 );
            str = str.replace(".0b", "b");
            str = str.replace(",0b", "b");

        } else if( num < 1000000000000L ){

            str = String.format("%,.0fb", num / 1000000000 );

        } else if( num < 10000000000000L ){

            str = String.format("%,.2ft", num / 1000000000000L );
            str = str.replace(".00t", "t");
            str = str.replace(",00t", "t");
            str = str.replaceAll("([.,]\\d)0t", "$1t");

        } else if( num < 100000000000000L ){

            str = String.format("%,.1ft", num / 1000000000000L );
            str = str.replace(".0t", "t");
            str = str.replace(",0t", "t");

        } else if( num < 1000000000000000L ){

            str = String.format("%,.0ft", num / 1000000000000L );

        } else {
            // Values from 10^15 up land here, and so does NaN, since every comparison with it is
            // false.
            str = "?";
        }

        return str;
    }

    /**
     * Shows the two largest units and drops the rest without rounding: 3725 gives "1h2m" and 90061
     * gives "1d1h".
     */
    public static String FormatRemainingTime(long remainingTime) {
        long days = remainingTime / 86400;
        long hours = ( remainingTime % 86400 ) / 3600;
        long minutes = ( remainingTime % 3600 ) / 60;
        long seconds = remainingTime % 60;

        String str;
        if( remainingTime < 60 ){
            str = String.format("%ds", seconds );
        } else if( remainingTime < 3600 ){
            str = String.format("%dm%ds", minutes, seconds );
        } else if( remainingTime < 86400 ){
            str = String.format("%dh%dm", hours, minutes );
        } else {
            str = String.format("%dd%dh", days, hours);
        }

        return str;
    }

    /**
     * Clock style with no day unit, so hours grow past 24: 90061 gives "25:01:01", 125 gives
     * "2:05" and 45 gives "45".
     */
    public static String FormatRemainingTimeBasic(long remainingTime) {
        long hours = remainingTime / 3600;
        long minutes = ( remainingTime % 3600 ) / 60;
        long seconds = remainingTime % 60;

        String str;
        if( remainingTime < 60 ){
            str = String.format("%d", seconds );
        } else if( remainingTime < 3600 ){
            str = String.format("%d:%02d", minutes, seconds );
        } else {
            str = String.format("%d:%02d:%02d", hours, minutes, seconds );
        }

        return str;
    }
}
