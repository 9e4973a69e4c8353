/*
 * Plain JUnit checks of the JSON parsers in Message and RecommendMessage, run with no Android
 * runner. The first test covers how stored records map their fields, equality of messages by id,
 * and how a live message reads its chat id and recommended questions. The second covers how a
 * question's reply is built: a rich reply for type 2 and a text reply otherwise, including a
 * sub-question's reply.
 */
package com.ralsarex.xzs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MessageParsersTest {

    @Test
    public void recordsMapCategoryAndTypeAndMessagesAreEqualByTheirId() throws Exception {
        // In these records, category 1 gives type 0 and category 2 gives type 1. Record type 1
        // gives from 1 and record type 2 gives from 0. The empty third object gives type -1.
        List<Message> records = Message.parseRecordJson(new JSONArray("[{\"id\":\"12\",\"content\":\"你好\",\"category\":1,\"type\":1,\"userId\":\"zhang\"},"
                + "{\"id\":\"11\",\"content\":\"http://h/p.png\",\"category\":2,\"type\":2},{}]"));
        assertEquals(0, records.get(0).getType());
        assertEquals(1, records.get(0).getFrom());
        assertEquals("zhang", records.get(0).getChatUserName());
        assertEquals(1, records.get(1).getType());
        assertEquals(0, records.get(1).getFrom());
        assertEquals(-1, records.get(2).getType());
        // Ids 5, 5 and 6 fold to 2 entries in a HashSet, so equality and hashing go by id alone.
        assertEquals(2, new HashSet<Message>(Message.parseRecordJson(new JSONArray("[{\"id\":\"5\"},{\"id\":\"5\"},{\"id\":\"6\"}]"))).size());

        // A live message reads its chat id from the lowercase key "chatid". Each entry of
        // "recommendMessageList" takes its "question" as its title. With no such key the list is
        // null, not empty.
        Message live = Message.parseJson(new JSONObject("{\"id\":\"3\",\"from\":0,\"chatid\":\"c9\",\"type\":2,\"recommendMessageList\":[{\"question\":\"问\"}]}"));
        assertEquals("c9", live.getChatId());
        assertEquals("问", live.getRecommendMessageList().get(0).getTitle());
        assertNull(Message.parseJson(new JSONObject("{}")).getRecommendMessageList());
    }

    @Test
    public void aQuestionsReplyIsRichForType2AndTextOtherwise() throws Exception {
        // The first question has type 2, so its reply takes "title", "describe" as its desc and
        // "url" as its direct url. It has no "serviceAttentionList", so its sub-list is null. The
        // second question has no type, so its reply is type 0 with "answer" as its title.
        ArrayList<RecommendMessage> questions = RecommendMessage.parseJson(new JSONArray("[{\"id\":7,\"question\":\"怎么开通？\",\"type\":2,\"title\":\"开通\","
                + "\"describe\":\"三步\",\"imageUrl\":\"http://h/i.png\",\"url\":\"http://h/open\"},"
                + "{\"id\":8,\"question\":\"有哪些服务？\",\"answer\":\"作业、通知\",\"serviceAttentionList\":[{\"id\":9,\"question\":\"收费吗？\",\"answer\":\"免费\"}]}]"));
        ReplyMessage rich = questions.get(0).getReplyMessage();
        assertEquals(2, rich.getType());
        assertEquals("开通", rich.getTitle());
        assertEquals("三步", rich.getDesc());
        assertEquals("http://h/open", rich.getDirectUrl());
        assertNull(questions.get(0).getSubMessageList());

        ReplyMessage text = questions.get(1).getReplyMessage();
        assertEquals(0, text.getType());
        assertEquals("作业、通知", text.getTitle());
        RecommendSubMessage sub = questions.get(1).getSubMessageList().get(0);
        assertEquals("收费吗？", sub.getTitle());
        // a sub-question's text answer is its desc, not its title
        assertEquals("免费", sub.getReplyMessage().getDesc());
        // The sub-question's reply keeps the sub-question's own id, 9.
        assertEquals(9, sub.getReplyMessage().getId());
    }
}
