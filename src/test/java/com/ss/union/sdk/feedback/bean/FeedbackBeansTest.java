/*
 * Checks FeedbackThread.parseJson and FeedbackPost.parseJson on JSON text. It covers field
 * mapping, defaults for an empty object, and the created_at values. A thread's created_at in
 * seconds is turned into milliseconds, while a post's millisecond value is kept, and a missing
 * images key leaves that list null. A bad entry in an images array throws JSONException out of the
 * post parse. The thread parse then leaves that post out of its list and still sets its other
 * fields.
 */
package com.ss.union.sdk.feedback.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedbackBeansTest {

    @Test
    public void threadParsesFieldsImagesAndPosts() {
        FeedbackThread thread = new FeedbackThread();
        thread.parseJson("{\"id\":7,\"feedback_type_name\":\"建议\",\"content\":\"c\",\"is_helpful\":2,"
                + "\"created_at\":1700000000,\"images\":[{\"url\":\"http://h/1\"}],"
                + "\"posts\":[{\"id\":3,\"author\":\"客服\",\"author_type\":2,\"created_at\":1700000000123,"
                + "\"has_not_read\":true}]}");
        assertEquals(7, thread.id);
        assertEquals(2, thread.helpful);
        // 1700000000 seconds times 1000 gives 1700000000000 milliseconds.
        assertEquals(1700000000000L, thread.getCreatedAt()); // seconds become milliseconds
        assertEquals("http://h/1", thread.images.get(0).url);
        FeedbackPost post = thread.posts.get(0);
        // author_type 2 is read as given. Without it the default is 1, as the second test shows.
        assertEquals(2, post.getAuthorType());
        assertTrue(post.hasNotRead);
        assertEquals(1700000000123L, post.getCreatedAt()); // milliseconds stay
        assertNull(post.images);

        FeedbackThread empty = new FeedbackThread();
        empty.parseJson("{}");
        // Defaults for an empty object: id -1, empty content, and posts null because there is no
        // posts key.
        assertEquals(-1, empty.id);
        assertEquals("", empty.content);
        assertNull(empty.posts);
    }

    @Test
    public void aBadImageEndsTheParse() throws JSONException {
        FeedbackThread thread = new FeedbackThread();
        // An empty images array on the thread parses fine. The post's images array holds a string
        // where an image entry is expected.
        thread.parseJson("{\"id\":1,\"images\":[],\"posts\":[{\"id\":2,\"images\":[\"x\"]}],\"content\":\"kept\"}");
        assertEquals("kept", thread.content);
        assertTrue(thread.posts.isEmpty()); // the post with a bad image was not added

        FeedbackPost post = new FeedbackPost();
        try {
            // The exception leaves the post partly filled: author is set, while the unread flag
            // and author type keep their defaults.
            post.parseJson(new JSONObject("{\"author\":\"a\",\"images\":[1]}"));
        } catch (JSONException expected) {
            assertEquals("a", post.author);
            assertFalse(post.hasNotRead);
            assertEquals(1, post.getAuthorType()); // default
            return;
        }
        // Reached only if parseJson returned normally, which would fail the test.
        throw new AssertionError("no JSONException");
    }
}
