/*
 * Tests BaseRequest's parsing of a JSON response body without an Android runtime. parseData
 * returns the data value as text only when message is success and data is an object or an array.
 * parseResult returns true only for a success message. Failures go to the callback's onError,
 * which records the code and message in errors. A message other than success is passed on as the
 * error text with code -202, and input that is not JSON also reports -202.
 */
package com.ss.union.sdk.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BaseRequestTest {

    private final List<String> errors = new ArrayList<>();
    private final LGSimpleHttpRequestCallback<Object> callback = new LGSimpleHttpRequestCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(int code, String message) {
            errors.add(code + " " + message);
        }
    };
    private final BaseRequest request = new BaseRequest();

    @Test
    public void parseDataReturnsTheDataOfASuccessOnly() {
        assertEquals("{\"a\":1}", request.parseData("{\"message\":\"success\",\"data\":{\"a\":1}}", callback));
        assertEquals("[1,2]", request.parseData("{\"message\":\"success\",\"data\":[1,2]}", callback));
        // A success whose data is a number gives null without reporting an error, unlike the
        // failing cases below.
        assertNull(request.parseData("{\"message\":\"success\",\"data\":5}", callback)); // no error reported
        assertTrue(errors.isEmpty());

        assertNull(request.parseData("{\"message\":\"thread not found\"}", callback));
        assertNull(request.parseData("not json", callback));
        assertEquals(2, errors.size());
        assertEquals("-202 thread not found", errors.get(0));
        // For text that is not JSON, the message is whatever the parser reports, so only the code
        // prefix is checked.
        assertTrue(errors.get(1).startsWith("-202 "));
    }

    @Test
    public void parseResultAcceptsSuccessOnly() {
        assertTrue(request.parseResult("{\"message\":\"success\"}", callback));
        // An object without a message fails and reports -202 with an empty message. The HTML body
        // fails too, giving two errors in all.
        assertFalse(request.parseResult("{}", callback));
        assertFalse(request.parseResult("<html>", callback));
        assertEquals("-202 ", errors.get(0));
        assertEquals(2, errors.size());
    }
}
