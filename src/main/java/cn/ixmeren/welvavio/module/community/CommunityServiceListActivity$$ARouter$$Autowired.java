/*
 * Copies the "estateName" string extra from the launching Intent into the target activity's field
 * when ARouter injection runs. The target is cast to CommunityServiceListActivity, and the
 * serialization service is looked up on every inject call.
 */
package cn.ixmeren.welvavio.module.community;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// GENERATE THE AUTOWIRED CODE BY AROUTER

public class CommunityServiceListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommunityServiceListActivity substitute = (CommunityServiceListActivity)target;
    // A missing extra leaves estateName null, and loadData passes it on as null.
    substitute.estateName = substitute.getIntent().getStringExtra("estateName");
  }
}
