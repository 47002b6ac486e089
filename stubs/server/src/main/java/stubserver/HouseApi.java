// Stand-in for the app's backend, which cannot be had: the paged, filtered house and agent lists.
// Sort codes follow the app's menus (second-hand: 1 newest, 2/3 total price up/down, 4 unit price
// up, 5 area down; rent: 1 newest, 2/3 rent up/down; new houses: 1/2 average price up/down,
// 3 newest opening; agents: 1 rating, 2 deals).
package stubserver;

final class HouseApi {

    private HouseApi() {
    }

    static void register(Routes routes) {
        Routes.Handler sell = Listings.of("sellHouses", "SalePrice", "Id asc", "ListedDate desc",
                "SalePrice asc", "SalePrice desc", "UnitPrice asc", "Size desc");
        Routes.Handler rent = Listings.of("rentHouses", "RentPrice", "Id asc", "ListedDate desc",
                "RentPrice asc", "RentPrice desc");
        Routes.Handler fresh = Listings.of("newHouses", "TotalPrice", "Id asc", "UnitPrice asc", "UnitPrice desc",
                "NewOpeningTime desc");
        routes.get("Api/SellHouse/Index", sell)
                .get("Api/SellHouse/List", sell)
                .get("Api/SellHouse/SameHouse", sell)
                .get("Api/RentHouse/Index", rent)
                .get("Api/RentHouse/List", rent)
                .get("Api/RentHouse/SameHouse", rent)
                .get("Api/NewHouse/Index", fresh)
                .get("Api/NewHouse/List", fresh)
                .get("Api/Agent/List", Listings.of("agents", "", "Id asc", "Score desc", "DealNumber desc"));
    }
}
