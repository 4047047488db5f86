/*
 * Syncs a bill's attachments to its matching contract bill once the operation's transaction ends.
 * onPreparePropertys adds the attachment entry fields to the loaded data so that
 * endOperationTransaction can read them. For each bill, endOperationTransaction gathers the rows
 * whose file source is "B", gives any row without one a mapping id, and saves the bill. It then
 * finds the contract's id and passes the file list to the fileSync business service. Nothing runs
 * when ApiConfigUtil.hasCQScmConfig() returns false.
 */
package kd.scm.scc.opplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.common.util.ApiConfigUtil;

/**
 * @description: 合同相关附件同步插件
 */
public class SccContractConfirmUploadOp extends AbstractOperationServicePlugIn {


    /**
     * Maps each of the four bill entity names to the contract entity used in the source lookup and
     * the fileSync call. Any other entity name yields null.
     */
    private static Map<String, String> BILLENTITYMAP = new HashMap<>();

    static {
        BILLENTITYMAP.put("scc_purchase", "conm_purcontract");
        BILLENTITYMAP.put("scc_change", "conm_xpurcontract");
        BILLENTITYMAP.put("scc_supplement", "conm_pursupagrt");
        BILLENTITYMAP.put("scc_termination", "conm_purendagrt");
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("attachentry");
        fieldKeys.add("attachentry.attachment");
        fieldKeys.add("attachentry.uploader");
        fieldKeys.add("attachentry.filename");

    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        // When this check fails, the method returns before any save or sync.
        if (!ApiConfigUtil.hasCQScmConfig()) {
            return;
        }
        //附件信息集合
        for (DynamicObject dynamicObject : e.getDataEntities()) {
            DynamicObjectCollection attachentrys = dynamicObject.getDynamicObjectCollection("attachentry");
            ArrayList<HashMap<String, Object>> fileInfoList = new ArrayList<>();
            // Every attachment row is counted, not only the "B" rows. For example, 3 rows with one
            // "B" row store a count of 3 and send one file entry.
            int attachmentcount = 0;
            for (DynamicObject attachentry : attachentrys) {
                attachmentcount++;
                if ("B".equals(attachentry.get("filesource"))) {
                    HashMap<String, Object> fileInfoMap = new HashMap<>();
                    HashSet<Long> fileIdSet = new HashSet<>();
                    DynamicObjectCollection attachments = attachentry.getDynamicObjectCollection("attachment");
                    for (DynamicObject attachment : attachments) {
                        // The set drops file ids that repeat within one row.
                        fileIdSet.add(attachment.getDynamicObject("fbasedataid").getLong("id"));
                    }
                    fileInfoMap.put("position", "attachment");
                    fileInfoMap.put("attachIds", fileIdSet);
                    fileInfoMap.put("attachName", attachentry.get("attachname"));
                    fileInfoMap.put("uploadTime", attachentry.get("uploadtime"));
                    fileInfoMap.put("uploader", attachentry.getDynamicObject("uploader").get("id"));
                    // 保存映射id
                    if (attachentry.getLong("mappingid") == 0) {
                        setMappingId(attachentry);
                    }
                    fileInfoMap.put("mappingId", attachentry.getLong("mappingid"));
                    fileInfoMap.put("isconsult", attachentry.getString("isconsult"));
                    fileInfoMap.put("remark", attachentry.getString("remark"));
                    fileInfoList.add(fileInfoMap);
                }
            }
            // 保存附件数据：附件总数，映射Id
            dynamicObject.set("attachmentcount", attachmentcount);
            // Saving before the remote call stores the count and any new mapping ids, so the ids
            // sent match the stored ones.
            SaveServiceHelper.save(new DynamicObject[] { dynamicObject });

            // 调用业务接口进行附件同步
            String entityName = dynamicObject.getDataEntityType().getName();
            String srcBillEntityName = BILLENTITYMAP.get(entityName);
            String srcIdField;
            // Purchase and change bills keep the source id in srcid, while supplement and
            // termination bills use srcbillid.
            if ("scc_purchase".equals(entityName) || "scc_change".equals(entityName)) {
                srcIdField = "srcid";
            } else {
                srcIdField = "srcbillid";
            }
            long srcId = dynamicObject.getLong(srcIdField);
            // 找源列表ID
            if (srcId == 0L) {
                // With no source id, the contract is looked up by bill number. If no match is
                // found, srcId stays 0 and is still sent.
                String billNoName = getBillNoName(entityName);
                QFilter billnoFilter = new QFilter(billNoName, "=", dynamicObject.getString("billno"));
                DynamicObject srcEntity = QueryServiceHelper.queryOne(srcBillEntityName, "id", billnoFilter.toArray());
                if (srcEntity != null) {
                    srcId = srcEntity.getLong("id");
                }
            }
            // Called once per bill, even when fileInfoList is empty. It passes the contract
            // entity, source id, the "attachSync" action, the current user and the current time.
            DispatchServiceHelper.invokeBizService("scmc", "conm", "SupServiceImpl", "fileSync", new Object[] {
                    srcBillEntityName, srcId, "attachSync",
                    RequestContext.get().getCurrUserId(), TimeServiceHelper.now(), fileInfoList});
        }
    }

    private String getBillNoName(String billType) {
        // Change bills are matched on the contract's changebillno field, and every other bill type
        // uses billno.
        if ("scc_change".equals(billType)) {
            return "changebillno";
        }
        return "billno";
    }

    // 生成一个新的映射id
    private void setMappingId(DynamicObject attachentry) {
        // Assigns a globally unique long id from the database layer.
        attachentry.set("mappingid", DB.genGlobalLongId());
    }
}
