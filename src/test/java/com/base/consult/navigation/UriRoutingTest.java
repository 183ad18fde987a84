/*
 * Checks how app URIs are read and rewritten, under Robolectric so that android.net.Uri behaves as
 * on a device. The tests cover UriUtils query parsing and parameter removal, and UriBuilder
 * filling a template value and dropping an argument. Each test parses or builds one URI and
 * asserts on the resulting map, parameter or string.
 */
package com.base.consult.navigation;

import android.content.Context;
import android.net.Uri;

import com.base.consult.Utils.UriUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The routing rules that every app URI goes through: query parsing, template values and removed
 * arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class UriRoutingTest {

    /**
     * The application context that UriBuilder.Builder is given; Robolectric provides one per test.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void queryParametersAreDecodedTrimmedAndFirstOneWins() {
        // The query holds every case at once: key a given twice (1, then 2), a value with both +
        // and %20, a key with no =, and a pair with two = signs.
        Map<String, String> params = UriUtils.getParameters(
                Uri.parse("consult://feed?a=1&msg=hello+big%20world&a=2&flag&bad=x=y"));

        // The first a=1 is kept and the later a=2 is ignored.
        assertEquals("1", params.get("a"));
        // Both + and %20 decode to a space.
        assertEquals("hello big world", params.get("msg"));
        // A key written without = is kept and maps to an empty string.
        assertEquals("", params.get("flag"));
        // bad=x=y, which has a second =, is not kept at all.
        assertFalse(params.containsKey("bad"));
    }

    @Test
    public void builderReplacesTemplateValueAndRemovesArgument() {
        // {amount} is replaced by 20 and utm_source is removed; the built URI carries the consult
        // scheme, which the template does not.
        Uri uri = UriBuilder.Builder(mContext, "topup/pay?amount={amount}&utm_source=mail")
                .setArguments("amount", "20")
                .removeArgument("utm_source")
                .build();

        assertEquals("consult://topup/pay?amount=20", uri.toString());
    }

    @Test
    public void removingAParameterKeepsTheEscapedValuesOfTheOthers() {
        // msg holds an escaped &, =, space and #, which would split the query or end it if they
        // were unescaped when the query is rebuilt.
        Uri uri = UriUtils.removeParameterFromUri(Uri.parse("consult://topup/pay?type=VISA&msg=a%26b%3Dc%20d%23e&n=1"), "type");

        assertEquals("a&b=c d#e", uri.getQueryParameter("msg"));
        assertEquals("1", uri.getQueryParameter("n"));
    }

    @Test
    public void removingTheOnlyParameterLeavesNoQuery() {
        Uri uri = UriUtils.removeParameterFromUri(Uri.parse("consult://out?target=x"), "target");

        // With its only parameter gone, the URI keeps no trailing ? or empty query.
        assertEquals("consult://out", uri.toString());
    }
}
