/*
 * Copies the "estateName" and "sortSelectStr" Intent string extras into the same-named fields of
 * the activity given to inject.
 */
package cn.ixmeren.welvavio.module.used_house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UsedHouseCommunityListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UsedHouseCommunityListActivity substitute = (UsedHouseCommunityListActivity)target;
    // A missing extra leaves the field null, since getStringExtra returns null for an absent key.
    substitute.estateName = substitute.getIntent().getStringExtra("estateName");
    substitute.sortSelectStr = substitute.getIntent().getStringExtra("sortSelectStr");
  }
}
