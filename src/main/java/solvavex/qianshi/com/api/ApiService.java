/*
 * Declares the Retrofit interface for the shop backend. Each method names one relative path,
 * resolved against the base URL set when Retrofit is built. Each returns an rx Observable that
 * sends its request only once subscribed, then emits the parsed bean, or the raw ResponseBody for
 * search and Alipay. Most calls are form-encoded POSTs whose values are all Strings, so callers
 * turn numbers into text first. Image uploads use multipart bodies, and postSureOrder alone uses
 * GET with query parameters. Several names are overloaded across different endpoints, and some
 * paths are reached by more than one method, so callers choose by parameter list and return type.
 */
package solvavex.qianshi.com.api;

import solvavex.qianshi.com.bean.Collection;
import solvavex.qianshi.com.bean.CollectionShop;
import solvavex.qianshi.com.bean.Coupon;
import solvavex.qianshi.com.bean.Evaluate;
import solvavex.qianshi.com.bean.GoBean;
import solvavex.qianshi.com.bean.Goods;
import solvavex.qianshi.com.bean.GoodsMore;
import solvavex.qianshi.com.bean.Jifen;
import solvavex.qianshi.com.bean.Jifenjilu;
import solvavex.qianshi.com.bean.Jisuan;
import solvavex.qianshi.com.bean.KillBean;
import solvavex.qianshi.com.bean.Login;
import solvavex.qianshi.com.bean.MainData;
import solvavex.qianshi.com.bean.Money;
import solvavex.qianshi.com.bean.Order;
import solvavex.qianshi.com.bean.OrderMore;
import solvavex.qianshi.com.bean.Person;
import solvavex.qianshi.com.bean.Place;
import solvavex.qianshi.com.bean.Province;
import solvavex.qianshi.com.bean.RechargeBean;
import solvavex.qianshi.com.bean.Shop;
import solvavex.qianshi.com.bean.ShopMain;
import solvavex.qianshi.com.bean.ShoperData;
import solvavex.qianshi.com.bean.SureOrderBean;
import solvavex.qianshi.com.bean.Team;
import solvavex.qianshi.com.bean.Tuihuo;
import solvavex.qianshi.com.bean.Tuijianren;
import solvavex.qianshi.com.bean.TypeList;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.bean.UserSetting;
import solvavex.qianshi.com.bean.Users;
import solvavex.qianshi.com.bean.WeiXin;
import solvavex.qianshi.com.bean.Zengdong;
import solvavex.qianshi.com.bean.zhuce;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    @FormUrlEncoded
    @POST("index.php/Api/Goods/integralMall")
    Observable<Zengdong> getZengsongData(@Field("token") String token, @Field("p") String p);

    /**
     * Sends only the recommend field and no token, so it can be called before the user has logged
     * in; the answer parses into Tuijianren.
     */
    @POST("index.php/Home/Index/checkRecommend")
    @FormUrlEncoded
    Observable<Tuijianren> postTuijianren(@Field("recommend") String recommend);
    //加入购物车&&立即购买
    @POST("index.php/Api/Cart/addCart")
    @FormUrlEncoded
    Observable<User> postShopgData(@Field("goods_id")String goods_id, @Field("goods_num")String goods_num, @Field("token")String token, @Field("unique_id")String unique_id, @Field("goods_spec")String goods_spec);

    //赠送转区
    @POST("index.php/Api/Cart/addCart")
    @FormUrlEncoded
    Observable<User> zengsongzhuanquData(@Field("goods_id")String goods_id, @Field("goods_num")String goods_num, @Field("token")String token, @Field("unique_id")String unique_id, @Field("goods_spec")String goods_spec);

    //兑换  购买
    @POST("index.php/Api/Cart/exchange_buy")
    @FormUrlEncoded
    Observable<User> postDuiXianData(@Field("token")String token, @Field("goods_id")String goods_id, @Field("exchange_integral")String exchange_integral);

    /**
     * User serves as the reply type for many write calls here, such as collecting, deleting,
     * cancelling and profile updates.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/jiuye")
    Observable<User> jiuyexieyi(@Field("token") String token,@Field("jiuye_status")String jiuye_status);
    /**
     * The points amount travels as text, so a caller holding the number 100 passes "100".
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/tixian")
    Observable<User> postMoneyData(@Field("token") String token,@Field("points")String points);

    @POST("index.php/Api/User/getProvincelist")
    Observable<Province> getProvincelistData();

    /**
     * All six arguments are Strings, so the compiler cannot catch a swapped pair such as acreage
     * and louceng; pass them in the declared order.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/computeProvinceprice")
    Observable<Jisuan> getcomputeProvinceprice(@Field("province_id") String province_id, @Field("acreage") String acreage,
                                               @Field("louceng") String louceng, @Field("zhuangxiu") String zhuangxiu,
                                               @Field("tel") String tel, @Field("username") String username);

    /**
     * Shares its name with the two-argument jifenzhifu further down. Java picks by argument count:
     * three Strings reach pay_ketixian and return User, while two reach recharge_log and return
     * RechargeBean.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/pay_ketixian")
    Observable<User>  jifenzhifu(@Field("token") String token,@Field("account") String account,@Field("is_tuoguan") String is_tuoguan);

    @FormUrlEncoded
    @POST("index.php/Api/User/getCouponList")
    Observable<Coupon> getCouponList(@Field("token") String token,@Field("type") String type);

    /**
     * Hits the same userInfo path as getUserData(String) but parses the reply into UserSetting
     * instead of Person; both send only the token.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/userInfo")
    Observable<UserSetting>  getUserSetting(@Field("token") String token);

    /**
     * unique_id goes alongside the token here, as it does on the cart, login, SMS and password
     * calls.
     */
    @POST("index.php/Api/User/account")
    @FormUrlEncoded
    Observable<Money> getMoneyData(@Field("token") String token,@Field("unique_id") String unique_id);

    /**
     * The paging field is "page" here and in getMainDatas but "p" for the other list endpoints.
     * getGoodsShopCollection sends its page number as "p".
     */
    @POST("index.php/Api/Index/storeStreet")
    @FormUrlEncoded
   Observable<ShoperData> geShopDatas(@Field("sc_id") String sc_id, @Field("page") String page );
    //    goods_id:商品ID
    @POST("index.php/Api/Goods/goodsInfo")
    @FormUrlEncoded
    Observable<GoodsMore> getShoMoreData(@Field("goods_id") String goods_id);

    /**
     * The integral summary parses into Jifen; individual integral records come from getUserjifen
     * instead.
     */
    @POST("index.php/Api/User/integral")
    @FormUrlEncoded
    Observable<Jifen> getUserfenshu(@Field("token") String token);

    @POST("index.php/Api/User/getOrderDetail")
    @FormUrlEncoded
   Observable<OrderMore> getOrderMore(@Field("token") String token,@Field("id") String id);


    /**
     * Store pages send only store_id and no token, so they can load without a login.
     */
    @POST("index.php/Api/Store/about")
    @FormUrlEncoded
   Observable<ShopMain> getShopMainDatas(@Field("store_id") String store_id);
    //點贊商店
    @POST("index.php/Api/Store/collectStoreOrNo")
    @FormUrlEncoded
    Observable<User> postCollectData(@Field("token") String token,@Field("store_id") String store_id);

    /**
     * Overloaded with the multipart postTuihuo below. This two-String form pages through return
     * requests into Tuihuo, while the RequestBody version submits a single request with images.
     */
    @FormUrlEncoded
    @POST("index.php/api/backgoods/return_goods_list")
    Observable<Tuihuo> postTuihuo(@Field("token") String token, @Field("p") String p);

    /**
     * Unlike postSureOrder, which GETs cart3 with address_id in the query string, this POSTs cart5
     * as a form carrying order_sn. Both send invoice_title, pay_points, user_money and
     * cart_form_data and parse into SureOrderBean.
     */
    @FormUrlEncoded
    @POST("index.php/Api/Cart/cart5")
    Observable<SureOrderBean> postJifen(@Field("token") String token, @Field("unique_id")String unique_id,
                                      @Field("order_sn")String order_sn, @Field("invoice_title") String invoice_title,
                                      @Field("pay_points") String pay_points,
                                      @Field("user_money")String user_money,@Field("cart_form_data")String cart_form_data);
    //invoice_title			发票抬头
    //pay_points			积分支付
    //user_money		余额支付
    @GET("index.php/Api/Cart/cart3")
    Observable<SureOrderBean> postSureOrder(@Query("token") String token, @Query("unique_id")String unique_id,
                                      @Query("address_id") String address_id, @Query("invoice_title") String invoice_title,
                                      @Query("pay_points") String pay_points,
                                      @Query("user_money")String user_money,@Query("cart_form_data")String cart_form_data);

    /**
     * Posts with no body to json/shop.php rather than index.php, and parses into TypeList, the
     * same bean getTypeListDatas returns.
     */
    @POST("json/shop.php")
    Observable<TypeList> getShopListDatas();

    /**
     * Returns the raw ResponseBody instead of a bean, so the subscriber must read and close it
     * itself. It is overloaded with the one-argument cart-list getShopData, which returns Shop.
     */
    @POST("index.php/Api/Goods/search")
    @FormUrlEncoded
    Observable<ResponseBody> getShopData(@Field("q") String q, @Field("p") String p, @Field("sort") String sort, @Field("sort_asc") String sort_asc);

    @Multipart
    @POST("index.php/api/backgoods/return_goods")
    Observable<User> postTuihuo(@Part("token") RequestBody token, @Part("order_id") RequestBody order_id,
                                @Part("order_sn") RequestBody order_sn, @Part("goods_id") RequestBody goods_id,
                                @Part("type") RequestBody type, @Part("reason") RequestBody reason,
                                @Part("spec_key") RequestBody spec_key, @Part List<MultipartBody.Part> imgs);



    @FormUrlEncoded
    @POST("index.php/Api/Cart/delCart")
    Observable<User> deleteShopData(@Field("token") String token, @Field("cart_id") String cart_id);

    /**
     * The leading file part is unnamed, so the caller's MultipartBody.Part supplies the upload
     * field name; store_name, store_content and token travel as named text parts.
     */
    @Multipart
    @POST("index.php/Api/Store/store_reg")
    Observable<User> postRegisterShop(@Part MultipartBody.Part file,@Part("store_name") RequestBody store_name,
                                      @Part("store_content") RequestBody store_content,@Part("token") RequestBody token);

    //立即购买（购物车）
    @FormUrlEncoded
    @POST("index.php/Api/Cart/cart2")
    Observable<GoBean> postGoBuy(@Field("token") String token, @Field("unique_id")String unique_id, @Field("cart_ids") String cart_ids);

    /**
     * Entries listed here are removed one at a time through deleteGoodsShopCollection, which
     * passes the entry's id.
     */
    @POST("index.php/Api/User/getUserCollectStore")
    @FormUrlEncoded
    Observable<CollectionShop> getGoodsShopCollection(@Field("token") String token,@Field("p") String p);

    @POST("index.php/Api/User/delCollectStore")
    @FormUrlEncoded
    Observable<User> deleteGoodsShopCollection(@Field("token") String token, @Field("id") String id);

    /**
     * Token-only form of getTeamData; the overload below adds user_id on the same myteam path, and
     * both parse into Team.
     */
    @FormUrlEncoded
    @POST("index.php/api/user/myteam")
    Observable<Team> getTeamData(@Field("token") String token);

    @FormUrlEncoded
    @POST("index.php/api/user/myteam")
    Observable<Team> getTeamData(@Field("token") String token,@Field("user_id") String user_id);

    /**
     * Sends only order_sn and hands back the raw body for the caller to read, whereas postWeiXin
     * on the next path parses its reply into WeiXin.
     */
    @FormUrlEncoded
    @POST("index.php/api/payment/dopay")
    Observable<ResponseBody> postAlipay(@Field("order_sn") String order_sn);

    @FormUrlEncoded
    @POST("index.php/api/wxpay/dopay")
    Observable<WeiXin> postWeiXin(@Field("order_sn") String order_sn);

    /**
     * integral_type and p are passed as given; each Jifenjilu.ResultBean in the reply is the row
     * type ZichanAdapter binds.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/integral_records")
    Observable<Jifenjilu> getUserjifen(@Field("token") String token, @Field("integral_type") String integral_type,@Field("p") String p);
    //充值记录
    @FormUrlEncoded
    @POST("index.php/Api/User/recharge_log")
    Observable<RechargeBean> jifenzhifu(@Field("token") String token, @Field("p") String p);

    /**
     * For example, getOrderList("t", "2", "3") sends token=t&type=2&p=3 as the form body.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/getOrderList")
    Observable<Order> getOrderList(@Field("token") String token, @Field("type") String type, @Field("p") String p);

    @POST("index.php/Api/Goods/goodsSecAndThirdCategoryList")
    Observable<TypeList> getTypeListDatas();

    /**
     * Takes four Strings in the order sort, sort_asc, id, p; any argument passed as null is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("index.php/Api/Goods/goodsList")
    Observable<Goods> getGoodsListDatas(@Field("sort") String sort, @Field("sort_asc") String sort_asc,
                                        @Field("id") String id, @Field("p") String p);

    @FormUrlEncoded
    @POST("index.php/Api/Index/homePage")
    Observable<MainData> getMainDatas(@Field("page") String page);

    @FormUrlEncoded
    @POST("index.php/Api/User/changeViinfo")
    Observable<User> getUpdateUserPhone(@Field("token") String token,@Field("mobile") String mobile,@Field("email") String email,@Field("unique_id") String unique_id);
    /**
     * Overloaded with the token-only getUserData below. This one uploads a single unnamed part to
     * updateUserInfo and parses into User, while the other reads userInfo into Person. Here the
     * token must be wrapped as a RequestBody.
     */
    @Multipart
    @POST("index.php/Api/User/updateUserInfo")
    Observable<User> getUserData(@Part("token") RequestBody token,@Part MultipartBody.Part multipartBody);
    @FormUrlEncoded // token	是	用户登录的身份验证码;
    @POST("index.php/Api/User/userInfo")
    Observable<Person> getUserData(@Field("token") String token);

    /**
     * Works by mobile with no token; password and password2 are both sent exactly as the caller
     * passes them.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/changePassword")
    Observable<User> getForgetData(@Field("mobile") String mobile, @Field("password") String password,
                                   @Field("password2") String password2, @Field("unique_id") String unique_id);

    /**
     * Form-encoded text update on the same updateUserInfo path that the multipart getUserData uses
     * for its upload.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/updateUserInfo")
    Observable<User> getUpdateUser(@Field("token") String token,@Field("nickname") String nickname,
                                   @Field("shenfenzheng") String shenfenzheng,@Field("yinhangka") String yinhangka,@Field("kaihuhang") String kaihuhang);
    @FormUrlEncoded //code	是	验证码
    @POST("index.php/Api/User/check_sms")
    Observable<User> getDentifySure(@Field("mobile") String mobile, @Field("code") String code,
                                    @Field("unique_id") String unique_id);

    /**
     * No token is sent, so the code request can be made before an account exists.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/send_sms_reg_code")
    Observable<User> postPhoneiDentify(@Field("mobile") String mobile, @Field("unique_id") String unique_id);

    /**
     * Seven Strings; recommend_mobile comes last, and a null there is left out of the form.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/reg")
    Observable<zhuce> postRegisterDatas(@Field("mobile") String mobile, @Field("unique_id") String unique_id,
                                          @Field("mail") String mail, @Field("password") String password,
                                          @Field("password2") String password2, @Field("code") String code,@Field("recommend_mobile") String recommend_mobile);

    /**
     * Credentials and unique_id go in the POST body rather than the URL; the reply parses into
     * Login.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/login")
    Observable<Login> postLogin(@Field("username") String username, @Field("password") String password,
                                       @Field("unique_id") String unique_id);
    //    token	是	是	用户登录的身份验证码
    @FormUrlEncoded
    @POST("index.php/Api/Cart/cartList")
    Observable<Shop> getShopData(@Field("token") String token);

    /**
     * Collects a single goods item; store collections go through postCollectData instead.
     */
    @FormUrlEncoded//goods_id	是	商品ID
    @POST("index.php/Api/Goods/collectGoods")
    Observable<User> postshoucangData(@Field("token") String token, @Field("goods_id") String goods_id);
    // addressId	是	收货地址ID
    @FormUrlEncoded
    @POST("index.php/Api/User/setDefaultAddress")
    Observable<User> setDefaultPlace(@Field("token") String token, @Field("address_id") String address_id);


    //district	是	区
    @FormUrlEncoded //address	是	详细地址
    @POST("index.php/Api/User/addAddress")
    Observable<User>  getAddAndUpdatePlace(@Field("token") String token, @Field("consignee") String consignee,
                                  @Field("email") String email, @Field("province") String province,
                                  @Field("city") String city, @Field("district") String district,
                                  @Field("address") String address,@Field("mobile") String mobile,@Field("address_id")String address_id);

    @POST("index.php/Api/User/del_address")
    @FormUrlEncoded
   Observable<User> getDeletePlace(@Field("token") String token, @Field("id") String id);

//    ▪地址管理
    @FormUrlEncoded
    @POST("index.php/Api/User/getAddressList")
    Observable<Place> getUserPlace(@Field("token") String token);

    /**
     * Ranks and the score travel as text parts, so a rank of 5 is a RequestBody holding "5". imgs
     * sits between content and is_anonymous, so the argument order must be kept; an empty list
     * adds no image parts.
     */
    @Multipart
    @POST("index.php/Api/User/add_comment")
    Observable<User> postCommentData(@Part("token") RequestBody token, @Part("order_id") RequestBody order_id,
                                     @Part("goods_id") RequestBody goods_id, @Part("goods_rank") RequestBody goods_rank,
                                     @Part("deliver_rank") RequestBody deliver_rank, @Part("service_rank") RequestBody service_rank,
                                     @Part("goods_score") RequestBody goods_score, @Part("content") RequestBody content,
                                     @Part List<MultipartBody.Part> imgs, @Part("is_anonymous") RequestBody is_anonymous);

    /**
     * Only the page p is sent, with no token.
     */
    @FormUrlEncoded
    @POST("index.php/Api/Goods/prom_list")
    Observable<KillBean> getKillData(@Field("p") String p);

    /**
     * status and p are sent with the token as given, and the reply parses into Evaluate.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/comment")
    Observable<Evaluate> getCommentData(@Field("token") String token, @Field("status") String status, @Field("p") String p);

    @FormUrlEncoded
    @POST("index.php/Api/User/cancelOrder")
    Observable<User> canaelOrderData(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("index.php/Api/User/cancelOrder")
    Observable<User> sureOrderData(@Field("token") String token, @Field("id") String id);

    /**
     * Paired with deleteGoodsCollection, which removes a collected item by its id.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/getGoodsCollect")
    Observable<Collection> getGoodsCollection(@Field("token") String token, @Field("p") String p);

    @FormUrlEncoded
    @POST("index.php/Api/User/delGoodsCollect")
    Observable<User> deleteGoodsCollection(@Field("token") String token, @Field("id") String id);

    /**
     * Ten String fields go to recharge and the reply parses into Users, not User. They must be
     * passed in the declared order, since the compiler cannot tell the Strings apart.
     */
    @FormUrlEncoded
    @POST("index.php/Api/User/recharge")
    Observable<Users> getxiadan(@Field("token")String token,@Field("serial_number")String serial_number,@Field("is_tuoguan")String is_tuoguan
    ,@Field("account")String account,@Field("bank_card_number")String bank_card_number,@Field("pay_code")String pay_code
    ,@Field("terminal_number")String terminal_number,@Field("pos_serial_number")String pos_serial_number
    ,@Field("reference_number")String reference_number,@Field("date_time")String date_time );
}
