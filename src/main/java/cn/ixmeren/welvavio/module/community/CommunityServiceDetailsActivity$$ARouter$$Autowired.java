/*
 * Fills the @Autowired fields of CommunityServiceDetailsActivity when ARouter's inject runs,
 * copying the "id" and "title" string extras from the launching intent into the activity's
 * package-visible fields.
 */
package cn.ixmeren.welvavio.module.community;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommunityServiceDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommunityServiceDetailsActivity substitute = (CommunityServiceDetailsActivity)target;
    // A missing extra leaves the field null.
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
