/*
 * Tests SccContractConfirmUploadOp through the stubs, calling operate on bills built by
 * ContractUploadExample. SAVED and CALLS are static and shared, so setUp empties them and reruns
 * main, which leaves contract 500 saved and its service call at index 0. Each test then checks the
 * bill's attachentry rows, SAVED, or the recorded calls by index.
 */
package kd.scm.scc.opplugin;

import static kd.bos.servicehelper.DispatchServiceHelper.CALLS;
import static kd.bos.servicehelper.operation.SaveServiceHelper.*;
import static kd.scm.scc.opplugin.ContractUploadExample.*;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;

public class SccContractConfirmUploadOpTest {

    @Before
    public void setUp() {
        SAVED.clear();
        CALLS.clear();
        main(null);
    }

    @Test
    public void preparesAttachmentFields() {
        assertEquals("[attachentry, attachentry.attachment, attachentry.uploader, attachentry.filename]",
                operate(bill("scc_purchase")).toString());
    }

    @Test
    public void countsRowsAndKeepsMappingIds() {
        DynamicObject bill = bill("scc_purchase");
        List<DynamicObject> rows = bill.getDynamicObjectCollection("attachentry");
        // Operating twice checks that the second run keeps the B row's mapping id, which shows as
        // an equal element 9 in calls 1 and 2.
        operate(bill);
        operate(bill);
        // The A row never gets a mappingid, so getLong gives 0.
        assertTrue(rows.get(0).getLong("mappingid") != 0 && rows.get(1).getLong("mappingid") == 0);
        assertTrue(SAVED.contains(bill) && bill.get("attachmentcount").equals(2));
        assertEquals(CALLS.get(1).get(9), CALLS.get(2).get(9));
    }

    @Test
    public void syncsFileInfosToSourceContract() {
        save(new DynamicObject[] { new DynamicObject("conm_xpurcontract", "id", 8L, "changebillno", "X1") });
        operate(bill("scc_purchase", "srcid", 3L, "srcbillid", 4L));
        operate(bill("scc_supplement", "srcid", 3L), bill("scc_change", "billno", "X1", "srcbillid", 9L));
        // Element 5 is expected as 500 for main's C1 bill, 3 for the purchase bill, 0 for the
        // supplement and 8 for the change bill.
        assertEquals("[scmc, conm, SupServiceImpl, fileSync, conm_purcontract, 500, attachSync, 1001] 3 0 8",
                CALLS.get(0).subList(0, 8) + " " + CALLS.get(1).get(5) + " " + CALLS.get(2).get(5) + " "
                        + CALLS.get(3).get(5));
        List<?> fileInfos = (List<?>) CALLS.get(0).get(9);
        // The repeated file 11 is expected only once.
        assertTrue(fileInfos.size() == 1 && fileInfos.get(0).toString().contains("attachIds=[11, 12]"));
    }

    @Test
    public void doesNothingWithoutApiConfig() {
        System.clearProperty("scm.apiconfig");
        DynamicObject bill = bill("scc_purchase");
        operate(bill);
        // CALLS holds only main's call from setUp.
        assertTrue(CALLS.size() == 1 && bill.get("attachmentcount") == null);
    }
}
