/*
 * Maps layout resource ids to binding objects for a fixed set of 54 layouts, and translates
 * between those ids and the string tags carried by each layout's root view. getDataBinder takes an
 * id and an inflated root view and reads the view's tag. It builds the matching binding only when
 * the tag equals the one string expected for that id. getLayoutId runs the same mapping backwards,
 * from tag to id, and convertBrIdToString turns a small integer into a property name through a
 * static array. The class keeps no instance state, so every method answers from switches and
 * constants alone, and calls may come in any order.
 */
package android.databinding;

import android.view.View;

import com.welvavio.R;
import com.welvavio.databinding.ActAddAssetsBinding;
import com.welvavio.databinding.ActAddRentHouseBinding;
import com.welvavio.databinding.ActAddSellHouseBinding;
import com.welvavio.databinding.ActAgentDetailBinding;
import com.welvavio.databinding.ActCommunityDetailsServiceBinding;
import com.welvavio.databinding.ActFinanceDetailsBinding;
import com.welvavio.databinding.ActMyBargainingDetailBinding;
import com.welvavio.databinding.ActMyLoanDetailsBinding;
import com.welvavio.databinding.ActMyMessageDetailBinding;
import com.welvavio.databinding.ActNewHouseTypeBinding;
import com.welvavio.databinding.ActTransactionProcessDetailBinding;
import com.welvavio.databinding.ActivityMyAgentBinding;
import com.welvavio.databinding.CellAgentListBinding;
import com.welvavio.databinding.CellBuildingBinding;
import com.welvavio.databinding.CellCommunityCollectionBinding;
import com.welvavio.databinding.CellCommunityDetailsSurroundingBinding;
import com.welvavio.databinding.CellCommunityHistoryBinding;
import com.welvavio.databinding.CellCommunityListBinding;
import com.welvavio.databinding.CellDoorNumberBinding;
import com.welvavio.databinding.CellEstateBinding;
import com.welvavio.databinding.CellFinanceListBinding;
import com.welvavio.databinding.CellFindHouseListBinding;
import com.welvavio.databinding.CellHouseWatchBinding;
import com.welvavio.databinding.CellIntelligentFindHouseBinding;
import com.welvavio.databinding.CellMyAssetsBinding;
import com.welvavio.databinding.CellMyBargainingBinding;
import com.welvavio.databinding.CellMyCommentBinding;
import com.welvavio.databinding.CellMyEntrustBinding;
import com.welvavio.databinding.CellMyLoanListBinding;
import com.welvavio.databinding.CellMyMessageBinding;
import com.welvavio.databinding.CellMySubscribeSearchBinding;
import com.welvavio.databinding.CellNewHouseCollectionBinding;
import com.welvavio.databinding.CellNewHouseHistoryBinding;
import com.welvavio.databinding.CellOldHouseCollectionBinding;
import com.welvavio.databinding.CellRentHouseBinding;
import com.welvavio.databinding.CellRentHouseCollectionBinding;
import com.welvavio.databinding.CellRentHouseHistoryBinding;
import com.welvavio.databinding.CellTransactionProcessBinding;
import com.welvavio.databinding.CellUnitBinding;
import com.welvavio.databinding.CellUsedHouseBinding;
import com.welvavio.databinding.CellUsedHouseHistoryBinding;
import com.welvavio.databinding.CommunityDetailsBinding;
import com.welvavio.databinding.LayoutNewHouseDetailBuildingBinding;
import com.welvavio.databinding.LayoutNewHouseDetailIntroduceBinding;
import com.welvavio.databinding.LayoutNewHouseDetailRealEstateBinding;
import com.welvavio.databinding.LayoutNewHouseTypeIntroBinding;
import com.welvavio.databinding.LayoutRentHouseDetailInfoBinding;
import com.welvavio.databinding.LayoutRentHouseDetailIntroduceBinding;
import com.welvavio.databinding.LayoutUsedHouseDetailDynamicBinding;
import com.welvavio.databinding.LayoutUsedHouseDetailInfoBinding;
import com.welvavio.databinding.NewHouseDetailBinding;
import com.welvavio.databinding.RentHouseDetailBinding;
import com.welvavio.databinding.UsedHouseBidBinding;
import com.welvavio.databinding.UsedHouseDetailBinding;

/**
 * Concrete DataBinderMapper for this application's layouts. The two switches below must stay in
 * step. Every layout handled by getDataBinder has exactly one tag of the form "layout/<name>_0",
 * and getLayoutId maps that same tag back to the same R.layout constant. Adding a layout means
 * adding a case to both switches and an import for its binding class. Adding it to only one switch
 * leaves a tag that resolves to an id with no binding, or an id whose tag is never recognised.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Takes no arguments and sets nothing; with no fields, one instance behaves the same as any
   * other.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a single inflated root view. The layoutId selects the case, and within
   * each case the view's tag confirms that the view really came from that layout. A null tag
   * throws RuntimeException, a tag other than the expected string throws IllegalArgumentException,
   * and a match returns a new binding built from bindingComponent and view. An id with no case
   * falls through to null, so callers get null rather than an exception for layouts outside this
   * set.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java requires each case label to be a distinct compile-time constant, so this switch
    // compiles only while every R.layout field used here is a constant int and no two of them
    // share a value.
    switch(layoutId) {
      // Worked path: for R.layout.act_add_assets and a view tagged "layout/act_add_assets_0", the
      // null check passes, the equals test matches and an ActAddAssetsBinding is returned. The
      // same id with a view tagged "layout/cell_unit_0" reaches the throw below with that tag in
      // its message.
      case R.layout.act_add_assets: {
        // Each case declares its own final tag inside braces, which keeps these identically named
        // locals in separate scopes within the one switch.
        final Object tag = view.getTag();
        // A null tag is reported separately, with a plain RuntimeException and before the equals
        // test, so a view that carries no tag at all is distinguished from one carrying the wrong
        // tag.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver of equals, so a tag that is not a String, or a String
        // differing in any character including the "_0" suffix, never matches and goes on to the
        // IllegalArgumentException.
        if ("layout/act_add_assets_0".equals(tag)) {
          return new ActAddAssetsBinding(bindingComponent, view);
        }
        // The message names the expected layout and appends the received tag by string
        // concatenation, which calls toString on whatever object the tag is.
        throw new IllegalArgumentException("The tag for act_add_assets is invalid. Received: " + tag);
      }
      // Follows the same three-step order as the case above: read the tag, reject null, then
      // compare against the one accepted string. Only the layout name in the id, tag, message and
      // binding class changes from case to case.
      case R.layout.act_add_rent_house: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_add_rent_house_0".equals(tag)) {
          return new ActAddRentHouseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_add_rent_house is invalid. Received: " + tag);
      }
      case R.layout.act_add_sell_house: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_add_sell_house_0".equals(tag)) {
          return new ActAddSellHouseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_add_sell_house is invalid. Received: " + tag);
      }
      case R.layout.act_agent_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_agent_detail_0".equals(tag)) {
          return new ActAgentDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_agent_detail is invalid. Received: " + tag);
      }
      // The binding class for this layout is CommunityDetailsBinding, a name without the act_
      // prefix, while the tag string still follows the layout name. Renaming either side therefore
      // means editing both the constructor call and the tag.
      case R.layout.act_community_details: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_community_details_0".equals(tag)) {
          return new CommunityDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_community_details is invalid. Received: " + tag);
      }
      // This layout's name begins with the whole of act_community_details, but it is a separate id
      // with its own tag ending in "_details_service_0". The whole-string equals test keeps the
      // two apart.
      case R.layout.act_community_details_service: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_community_details_service_0".equals(tag)) {
          return new ActCommunityDetailsServiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_community_details_service is invalid. Received: " + tag);
      }
      case R.layout.act_finance_details: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_finance_details_0".equals(tag)) {
          return new ActFinanceDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_finance_details is invalid. Received: " + tag);
      }
      case R.layout.act_my_bargaining_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_my_bargaining_detail_0".equals(tag)) {
          return new ActMyBargainingDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_my_bargaining_detail is invalid. Received: " + tag);
      }
      case R.layout.act_my_loan_details: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_my_loan_details_0".equals(tag)) {
          return new ActMyLoanDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_my_loan_details is invalid. Received: " + tag);
      }
      case R.layout.act_my_message_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_my_message_detail_0".equals(tag)) {
          return new ActMyMessageDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_my_message_detail is invalid. Received: " + tag);
      }
      // Like act_community_details, this layout constructs a binding whose class name drops the
      // act_ prefix (NewHouseDetailBinding). The same holds for act_rent_house_detail,
      // act_used_house_bid and act_used_house_detail below.
      case R.layout.act_new_house_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_new_house_detail_0".equals(tag)) {
          return new NewHouseDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_new_house_detail is invalid. Received: " + tag);
      }
      case R.layout.act_new_house_type: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_new_house_type_0".equals(tag)) {
          return new ActNewHouseTypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_new_house_type is invalid. Received: " + tag);
      }
      // Binds through RentHouseDetailBinding, whose name omits act_, while the expected tag keeps
      // the full layout name act_rent_house_detail.
      case R.layout.act_rent_house_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_rent_house_detail_0".equals(tag)) {
          return new RentHouseDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_rent_house_detail is invalid. Received: " + tag);
      }
      case R.layout.act_transaction_process_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_transaction_process_detail_0".equals(tag)) {
          return new ActTransactionProcessDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_transaction_process_detail is invalid. Received: " + tag);
      }
      // The binding class UsedHouseBidBinding omits the act_ prefix; "layout/act_used_house_bid_0"
      // is the only tag accepted for this id.
      case R.layout.act_used_house_bid: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_used_house_bid_0".equals(tag)) {
          return new UsedHouseBidBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_used_house_bid is invalid. Received: " + tag);
      }
      // act_used_house_bid and act_used_house_detail are separate ids with separate tags. A view
      // from one passed with the other's id raises IllegalArgumentException naming the received
      // tag.
      case R.layout.act_used_house_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/act_used_house_detail_0".equals(tag)) {
          return new UsedHouseDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_used_house_detail is invalid. Received: " + tag);
      }
      // The only layout in the set named with the activity_ prefix rather than act_; its tag and
      // binding class both follow that fuller name.
      case R.layout.activity_my_agent: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_my_agent_0".equals(tag)) {
          return new ActivityMyAgentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_agent is invalid. Received: " + tag);
      }
      // From here the cases cover layouts named cell_. Each is handled exactly like the act_
      // cases, with one tag per id and one binding class per tag.
      case R.layout.cell_agent_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_agent_list_0".equals(tag)) {
          return new CellAgentListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_agent_list is invalid. Received: " + tag);
      }
      case R.layout.cell_building: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_building_0".equals(tag)) {
          return new CellBuildingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_building is invalid. Received: " + tag);
      }
      case R.layout.cell_community_collection: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_community_collection_0".equals(tag)) {
          return new CellCommunityCollectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_community_collection is invalid. Received: " + tag);
      }
      case R.layout.cell_community_details_surrounding: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_community_details_surrounding_0".equals(tag)) {
          return new CellCommunityDetailsSurroundingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_community_details_surrounding is invalid. Received: " + tag);
      }
      case R.layout.cell_community_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_community_history_0".equals(tag)) {
          return new CellCommunityHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_community_history is invalid. Received: " + tag);
      }
      case R.layout.cell_community_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_community_list_0".equals(tag)) {
          return new CellCommunityListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_community_list is invalid. Received: " + tag);
      }
      // Each case builds a fresh binding object on every call and nothing is cached, so binding
      // the same view twice constructs two separate binding objects.
      case R.layout.cell_door_number: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_door_number_0".equals(tag)) {
          return new CellDoorNumberBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_door_number is invalid. Received: " + tag);
      }
      case R.layout.cell_estate: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_estate_0".equals(tag)) {
          return new CellEstateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_estate is invalid. Received: " + tag);
      }
      case R.layout.cell_finance_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_finance_list_0".equals(tag)) {
          return new CellFinanceListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_finance_list is invalid. Received: " + tag);
      }
      case R.layout.cell_find_house_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_find_house_list_0".equals(tag)) {
          return new CellFindHouseListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_find_house_list is invalid. Received: " + tag);
      }
      case R.layout.cell_house_watch: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_house_watch_0".equals(tag)) {
          return new CellHouseWatchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_house_watch is invalid. Received: " + tag);
      }
      case R.layout.cell_intelligent_find_house: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_intelligent_find_house_0".equals(tag)) {
          return new CellIntelligentFindHouseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_intelligent_find_house is invalid. Received: " + tag);
      }
      case R.layout.cell_my_assets: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_my_assets_0".equals(tag)) {
          return new CellMyAssetsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_my_assets is invalid. Received: " + tag);
      }
      case R.layout.cell_my_bargaining: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_my_bargaining_0".equals(tag)) {
          return new CellMyBargainingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_my_bargaining is invalid. Received: " + tag);
      }
      case R.layout.cell_my_comment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_my_comment_0".equals(tag)) {
          return new CellMyCommentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_my_comment is invalid. Received: " + tag);
      }
      case R.layout.cell_my_entrust: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_my_entrust_0".equals(tag)) {
          return new CellMyEntrustBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_my_entrust is invalid. Received: " + tag);
      }
      case R.layout.cell_my_loan_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_my_loan_list_0".equals(tag)) {
          return new CellMyLoanListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_my_loan_list is invalid. Received: " + tag);
      }
      case R.layout.cell_my_message: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_my_message_0".equals(tag)) {
          return new CellMyMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_my_message is invalid. Received: " + tag);
      }
      case R.layout.cell_my_subscribe_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_my_subscribe_search_0".equals(tag)) {
          return new CellMySubscribeSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_my_subscribe_search is invalid. Received: " + tag);
      }
      case R.layout.cell_new_house_collection: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_new_house_collection_0".equals(tag)) {
          return new CellNewHouseCollectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_new_house_collection is invalid. Received: " + tag);
      }
      case R.layout.cell_new_house_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_new_house_history_0".equals(tag)) {
          return new CellNewHouseHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_new_house_history is invalid. Received: " + tag);
      }
      case R.layout.cell_old_house_collection: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_old_house_collection_0".equals(tag)) {
          return new CellOldHouseCollectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_old_house_collection is invalid. Received: " + tag);
      }
      // cell_rent_house, cell_rent_house_collection and cell_rent_house_history are three distinct
      // ids. Because each tag is matched whole, a view from one of them passed with another's id
      // is rejected rather than bound.
      case R.layout.cell_rent_house: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_rent_house_0".equals(tag)) {
          return new CellRentHouseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_rent_house is invalid. Received: " + tag);
      }
      case R.layout.cell_rent_house_collection: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_rent_house_collection_0".equals(tag)) {
          return new CellRentHouseCollectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_rent_house_collection is invalid. Received: " + tag);
      }
      case R.layout.cell_rent_house_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_rent_house_history_0".equals(tag)) {
          return new CellRentHouseHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_rent_house_history is invalid. Received: " + tag);
      }
      case R.layout.cell_transaction_process: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_transaction_process_0".equals(tag)) {
          return new CellTransactionProcessBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_transaction_process is invalid. Received: " + tag);
      }
      case R.layout.cell_unit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_unit_0".equals(tag)) {
          return new CellUnitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_unit is invalid. Received: " + tag);
      }
      // cell_used_house and cell_used_house_history differ only by a suffix. The whole-string
      // equals test below keeps a history cell's tag from being accepted for the plain cell id.
      case R.layout.cell_used_house: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_used_house_0".equals(tag)) {
          return new CellUsedHouseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_used_house is invalid. Received: " + tag);
      }
      case R.layout.cell_used_house_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cell_used_house_history_0".equals(tag)) {
          return new CellUsedHouseHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cell_used_house_history is invalid. Received: " + tag);
      }
      // The last group covers layouts named layout_. They still get the same "layout/" tag prefix
      // as every other case, which gives tags such as "layout/layout_new_house_detail_building_0".
      case R.layout.layout_new_house_detail_building: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_new_house_detail_building_0".equals(tag)) {
          return new LayoutNewHouseDetailBuildingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_house_detail_building is invalid. Received: " + tag);
      }
      case R.layout.layout_new_house_detail_introduce: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_new_house_detail_introduce_0".equals(tag)) {
          return new LayoutNewHouseDetailIntroduceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_house_detail_introduce is invalid. Received: " + tag);
      }
      case R.layout.layout_new_house_detail_real_estate: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_new_house_detail_real_estate_0".equals(tag)) {
          return new LayoutNewHouseDetailRealEstateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_house_detail_real_estate is invalid. Received: " + tag);
      }
      case R.layout.layout_new_house_type_intro: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_new_house_type_intro_0".equals(tag)) {
          return new LayoutNewHouseTypeIntroBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_house_type_intro is invalid. Received: " + tag);
      }
      // layout_rent_house_detail_info and the next case, layout_rent_house_detail_introduce, are
      // distinct ids and tags even though both start with layout_rent_house_detail_.
      case R.layout.layout_rent_house_detail_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_rent_house_detail_info_0".equals(tag)) {
          return new LayoutRentHouseDetailInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_rent_house_detail_info is invalid. Received: " + tag);
      }
      case R.layout.layout_rent_house_detail_introduce: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_rent_house_detail_introduce_0".equals(tag)) {
          return new LayoutRentHouseDetailIntroduceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_rent_house_detail_introduce is invalid. Received: " + tag);
      }
      // The dynamic and info layouts here are separate cases with separate binding classes, and
      // each accepts only its own tag.
      case R.layout.layout_used_house_detail_dynamic: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_used_house_detail_dynamic_0".equals(tag)) {
          return new LayoutUsedHouseDetailDynamicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_used_house_detail_dynamic is invalid. Received: " + tag);
      }
      // Last case in the switch. A layout added after it needs its own complete block of id, tag
      // check and constructor, since the cases share no code.
      case R.layout.layout_used_house_detail_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_used_house_detail_info_0".equals(tag)) {
          return new LayoutUsedHouseDetailInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_used_house_detail_info is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matched no case, because every case either returns or throws.
    // Returning null here is how an id from outside this set is signalled.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. It ignores its arguments and
   * returns null for every layoutId, so none of the layouts in this class is bound through this
   * entry point. Only the single-view getDataBinder above produces bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: given a root view's tag string, it returns the
   * R.layout id whose case expects that tag, and 0 for anything else. A caller can compare the
   * result with 0 to learn whether a tag belongs to this set before asking for a binding.
   */
  @Override
  public int getLayoutId(String tag) {
    // Switching on a null String throws NullPointerException in Java, so a null tag is answered
    // with 0 before the switch is reached.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hashCode and then equals, so the order of these cases has no
    // effect on the result. The labels need only be distinct, and the compiler rejects duplicates.
    switch(tag) {
      case "layout/cell_community_details_surrounding_0":
        return R.layout.cell_community_details_surrounding;
      case "layout/cell_estate_0":
        return R.layout.cell_estate;
      case "layout/cell_find_house_list_0":
        return R.layout.cell_find_house_list;
      case "layout/act_add_rent_house_0":
        return R.layout.act_add_rent_house;
      case "layout/layout_rent_house_detail_info_0":
        return R.layout.layout_rent_house_detail_info;
      case "layout/cell_unit_0":
        return R.layout.cell_unit;
      case "layout/act_my_loan_details_0":
        return R.layout.act_my_loan_details;
      // Example: "layout/act_community_details_0" returns R.layout.act_community_details. Passing
      // that id to getDataBinder with a view carrying this tag yields a CommunityDetailsBinding.
      case "layout/act_community_details_0":
        return R.layout.act_community_details;
      case "layout/act_new_house_detail_0":
        return R.layout.act_new_house_detail;
      case "layout/cell_rent_house_0":
        return R.layout.cell_rent_house;
      case "layout/layout_new_house_detail_real_estate_0":
        return R.layout.layout_new_house_detail_real_estate;
      case "layout/cell_finance_list_0":
        return R.layout.cell_finance_list;
      case "layout/cell_my_entrust_0":
        return R.layout.cell_my_entrust;
      case "layout/layout_used_house_detail_dynamic_0":
        return R.layout.layout_used_house_detail_dynamic;
      case "layout/cell_new_house_collection_0":
        return R.layout.cell_new_house_collection;
      case "layout/cell_community_collection_0":
        return R.layout.cell_community_collection;
      case "layout/act_finance_details_0":
        return R.layout.act_finance_details;
      case "layout/cell_my_assets_0":
        return R.layout.cell_my_assets;
      case "layout/cell_building_0":
        return R.layout.cell_building;
      case "layout/cell_agent_list_0":
        return R.layout.cell_agent_list;
      case "layout/act_my_bargaining_detail_0":
        return R.layout.act_my_bargaining_detail;
      case "layout/act_agent_detail_0":
        return R.layout.act_agent_detail;
      case "layout/cell_new_house_history_0":
        return R.layout.cell_new_house_history;
      case "layout/layout_new_house_type_intro_0":
        return R.layout.layout_new_house_type_intro;
      case "layout/cell_rent_house_history_0":
        return R.layout.cell_rent_house_history;
      case "layout/cell_used_house_history_0":
        return R.layout.cell_used_house_history;
      case "layout/act_rent_house_detail_0":
        return R.layout.act_rent_house_detail;
      case "layout/cell_used_house_0":
        return R.layout.cell_used_house;
      case "layout/act_add_sell_house_0":
        return R.layout.act_add_sell_house;
      case "layout/layout_used_house_detail_info_0":
        return R.layout.layout_used_house_detail_info;
      // Round trip: "layout/act_add_assets_0" maps to R.layout.act_add_assets here, and that id's
      // case in getDataBinder accepts exactly this tag. The two methods agree in this way for
      // every tag listed.
      case "layout/act_add_assets_0":
        return R.layout.act_add_assets;
      case "layout/act_transaction_process_detail_0":
        return R.layout.act_transaction_process_detail;
      case "layout/act_used_house_bid_0":
        return R.layout.act_used_house_bid;
      case "layout/layout_new_house_detail_building_0":
        return R.layout.layout_new_house_detail_building;
      case "layout/cell_community_history_0":
        return R.layout.cell_community_history;
      case "layout/cell_community_list_0":
        return R.layout.cell_community_list;
      case "layout/cell_my_subscribe_search_0":
        return R.layout.cell_my_subscribe_search;
      case "layout/cell_my_loan_list_0":
        return R.layout.cell_my_loan_list;
      case "layout/cell_house_watch_0":
        return R.layout.cell_house_watch;
      case "layout/layout_rent_house_detail_introduce_0":
        return R.layout.layout_rent_house_detail_introduce;
      case "layout/act_community_details_service_0":
        return R.layout.act_community_details_service;
      case "layout/act_used_house_detail_0":
        return R.layout.act_used_house_detail;
      case "layout/layout_new_house_detail_introduce_0":
        return R.layout.layout_new_house_detail_introduce;
      case "layout/cell_door_number_0":
        return R.layout.cell_door_number;
      case "layout/activity_my_agent_0":
        return R.layout.activity_my_agent;
      case "layout/cell_intelligent_find_house_0":
        return R.layout.cell_intelligent_find_house;
      case "layout/cell_my_bargaining_0":
        return R.layout.cell_my_bargaining;
      case "layout/act_new_house_type_0":
        return R.layout.act_new_house_type;
      case "layout/cell_transaction_process_0":
        return R.layout.cell_transaction_process;
      case "layout/cell_old_house_collection_0":
        return R.layout.cell_old_house_collection;
      case "layout/act_my_message_detail_0":
        return R.layout.act_my_message_detail;
      case "layout/cell_rent_house_collection_0":
        return R.layout.cell_rent_house_collection;
      case "layout/cell_my_comment_0":
        return R.layout.cell_my_comment;
      case "layout/cell_my_message_0":
        return R.layout.cell_my_message;
      // Unknown tags leave the switch here. These include a listed layout name with a different
      // suffix such as "_1", or a layout not in this set.
      default:
        break;
    }
    // 0 is also the answer of the null guard above, so the return value alone does not tell a null
    // tag apart from an unrecognised one.
    return 0;
  }

  /**
   * Turns a numeric property id into its name by indexing InnerBrLookup.sKeys. Ids are positions
   * in that array, so the mapping depends only on the order of its entries.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = null;
    // Both bounds are checked, so neither a negative id nor one past the end indexes the array.
    // With 11 entries, localId 0 gives "_all", 3 gives "data" and 10 gives "loan", while 11 or -1
    // leave tmpVal null.
    if(localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      tmpVal = InnerBrLookup.sKeys[localId];
    }
    // null is the answer for every out-of-range id; no exception is thrown.
    return tmpVal;
  }

  /**
   * Holds the id-to-name table in a nested class. Java initialises its static array on the first
   * access to sKeys, which here is the first in-range call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The index is the id: "_all" sits at 0, and the remaining names follow in alphabetical order,
     * from "bean" at 1 to "loan" at 10. Inserting a name shifts every later index and so changes
     * the name returned for those ids.
     */
    static String[] sKeys = new String[]{
      "_all",
      "bean",
      "building",
      "data",
      "dynamic",
      "estate",
      "house",
      "info",
      "introduce",
      "introduces",
      "loan"};
  }
}
