package cn.ixmeren.welvavio.module.community;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommunityDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommunityDetailsActivity substitute = (CommunityDetailsActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.isRent = substitute.getIntent().getBooleanExtra("isRent", substitute.isRent);
  }
}
