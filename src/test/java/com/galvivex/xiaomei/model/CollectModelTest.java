package com.galvivex.xiaomei.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectModelTest {

    @Test
    public void collectedNodeFromServerJsonIsStoredAndRemovedByServerId() {
        CollectModel node = JSON.parseObject("{\"id\":12,\"name\":\"Tokyo\",\"node_ip\":\"127.0.0.1\",\"port\":8388,"
                + "\"country_id\":3,\"node_class\":1,\"is_rabbit\":1}", CollectModel.class);

        CollectModel.savecollectNode(node);

        List<CollectModel> saved = CollectModel.listAll(CollectModel.class);
        assertEquals(1, saved.size());
        assertEquals(12, saved.get(0).getIt());
        assertEquals(3, saved.get(0).getState());
        assertEquals(1, saved.get(0).getNlass());
        assertEquals("127.0.0.1", saved.get(0).getNode_ip());

        CollectModel.deletecollectNode(12);
        assertTrue(CollectModel.listAll(CollectModel.class).isEmpty());
    }
}
