// Example: does the host's part for one operation on one bill.
package kd.scm.scc.opplugin;

import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class ContractUploadExample {

    public static void main(String[] args) {
        // Boolean.getBoolean in the ApiConfigUtil stub reads this property; the test that clears
        // it expects the operation to leave the bill unchanged.
        System.setProperty("scm.apiconfig", "true");
        // User 1001 is also the uploader id on the B row that bill builds.
        RequestContext.get().setCurrUserId(1001L);
        // The saved contract has billno C1, the same billno as the bill below, so
        // QueryServiceHelper can find contract 500 by billno.
        SaveServiceHelper.save(new DynamicObject[] { new DynamicObject("conm_purcontract", "id", 500L,
                "billno", "C1") });
        DynamicObject bill = bill("scc_purchase", "billno", "C1");
        // operate runs before attachmentcount is read, so the printed value is the one left by the
        // operation.
        System.out.println(operate(bill) + "\nattachmentcount " + bill.get("attachmentcount"));
        for (DynamicObject row : bill.getDynamicObjectCollection("attachentry")) {
            System.out.println(row.get("filesource") + " mappingid " + row.getLong("mappingid"));
        }
        System.out.println(DispatchServiceHelper.CALLS);
    }

    /**
     * Calls the two hooks on a fresh plug-in in host order, preparing fields before ending the
     * transaction over all bills, and returns the field keys the plug-in added.
     */
    static List<String> operate(DynamicObject... bills) {
        SccContractConfirmUploadOp op = new SccContractConfirmUploadOp();
        PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
        op.onPreparePropertys(prepare);
        op.endOperationTransaction(new EndOperationTransactionArgs(bills));
        return prepare.getFieldKeys();
    }

    // a "B" row of files 11, 12, 11 and an "A" row
    static DynamicObject bill(String entityName, Object... values) {
        DynamicObject bill = new DynamicObject(entityName, values);
        // File 11 appears twice on the B row; the A row holds only its filesource.
        bill.set("attachentry", new DynamicObjectCollection(new DynamicObject("attachentry", "filesource", "B",
                "attachname", "a.pdf", "uploadtime", new Date(), "remark", "r", "isconsult", "0",
                "uploader", new DynamicObject("user", "id", 1001L),
                "attachment", new DynamicObjectCollection(file(11L), file(12L), file(11L))),
                new DynamicObject("attachentry", "filesource", "A")));
        return bill;
    }

    static DynamicObject file(long id) {
        // An attachment entry holds its file as a base-data object under fbasedataid.
        return new DynamicObject("attachment", "fbasedataid", new DynamicObject("file", "id", id));
    }
}
