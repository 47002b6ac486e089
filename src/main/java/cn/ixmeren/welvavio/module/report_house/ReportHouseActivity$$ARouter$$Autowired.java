/*
 * Copies route arguments from the launching Intent into ReportHouseActivity's fields when ARouter
 * injects it. houseType keeps its current value if the "houseType" extra is missing, and houseId
 * becomes null in that case.
 */
package cn.ixmeren.welvavio.module.report_house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReportHouseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportHouseActivity substitute = (ReportHouseActivity)target;
    substitute.houseType = substitute.getIntent().getIntExtra("houseType", substitute.houseType);
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
  }
}
