/*
 * Holds the app's shared constants and a little mutable global state: server host and endpoint
 * URLs, request and extra key names, the Action and Controller value sets, dotted action
 * identifiers, per-company id literals, and fixed Chinese texts shown to users. BaseUrl, H5Url,
 * WeChatPayUrl, accountMoney and the payment and group-buy fields are non-final statics, so any
 * code can reassign them at run time and every later reader in the process sees that one copy;
 * nothing here synchronizes them. getPatchName builds on getCurrentCompanyId, so the hard-coded
 * company id feeds the patch name too.
 */
package com.rs.dhb.config;

import com.orhanobut.logger.d;
import com.rs.dhb.base.app.AppUtils;

public class C {
    /**
     * Private, so outside code reaches this host only through H5Url, whose initializer chooses
     * between it and h5_test; changing the production H5 host means editing this literal.
     */
    private static final String h5 = "https://mobile.prod.example";
    /**
     * These public host constants, like the endpoint constants below, are static final Strings set
     * from literals and so are compile-time constants: javac copies their values into each class
     * that reads them, and an edit here takes effect there only after those classes are
     * recompiled. BaseUrl, H5Url and WeChatPayUrl further down are not constants and are read at
     * run time instead.
     */
    public static final String h5_test = "http://mobile.test.example";
    public static final String h5_test_https = "https://ymobile.prod.example";
    public static final String h5_test_inner = "http://192.168.0.223/shop2.0mobile";

    /**
     * Candidate API endpoints. Of these, only base is referenced by an initializer in this class
     * (BaseUrl's), so pointing requests at one of the others means assigning it to BaseUrl or
     * changing that initializer.
     */
    public static final String base_test = "http://api.test.example/api.php";
    public static final String manager_api_test1 = "http://feature-1.test.example/api.php";
    public static final String manager_api_test2 = "http://feature-2.test.example/api.php";
    public static final String manager_api_test3 = "http://feature-3.test.example/api.php";
    public static final String optimize_api_test = "http://optimize.test.example/api.php";
    public static final String base_test_https = "https://yapi.prod.example/api.php";
    public static final String base = "https://api.prod.example/api.php";

    /**
     * Pay host variants; WeChatPayUrl below starts as weChatPay_release, and the other two take
     * effect only if one of them is assigned to it.
     */
    public static final String weChatPay_test = "http://store.test.example";
    public static final String weChatPay_ytest = "https://ystore.prod.example";
    public static final String weChatPay_release = "https://store.prod.example";


    /**
     * Public and non-final, so any class can repoint requests at another endpoint by assigning it,
     * and later reads of C.BaseUrl see the new value. Code that copied the value into its own
     * field, or built an object from it, before the assignment keeps the old host, so reassign
     * before such objects are created. As a plain static field it gives no visibility guarantee
     * between threads.
     */
    public static String BaseUrl = base;

    // test H5 host in debug builds, production host otherwise
    public static String H5Url = d.a ? h5_test : h5;
    /**
     * Same pattern as BaseUrl: one mutable process-wide value, initialized to the release host,
     * that any assignment changes for every later reader.
     */
    public static String WeChatPayUrl = weChatPay_release;

    /**
     * Unlike the key constants further down, this is not final, so it is not a compile-time
     * constant: readers fetch its current value at run time, and an assignment anywhere changes
     * the key every later reader uses.
     */
    public static String accountMoney = "accountMoney";

    /**
     * Shared mutable payment state that starts as false and the empty string. Nothing in this
     * class resets either field, so a value written during one flow stays visible to any later
     * reader until some code assigns it again; neither field is volatile or guarded by a lock.
     */
    public static boolean WXPAY = false;
    public static String WXPAYFINISH = "";
    /**
     * Process-wide group-buy state starting at false and 0.00 that keeps whatever was last written
     * until reassigned. groupDepositMoney is a double, so arithmetic on it carries binary
     * rounding: 0.1 + 0.2 evaluates to 0.30000000000000004, not 0.3.
     */
    public static boolean isGroup = false;
    public static double groupDepositMoney = 0.00;

    /**
     * Returns a fixed literal, the same value held by COMPANYID_CGJ further down, rather than
     * reading a stored setting, so every call in this build gives the same id; getPatchName uses
     * it, so editing this literal changes the patch name as well.
     */
    public static String getCurrentCompanyId() {
        return "144510";
    }

    /**
     * Joins AppUtils.getPatchPrefix(), the company id and the suffix patch by plain string
     * concatenation; with a prefix of p_ the result would be p_144510patch. A null prefix does not
     * throw here: Java concatenation writes it as the text null, giving null144510patch.
     */
    public static String getPatchName() {
        return AppUtils.getPatchPrefix() + getCurrentCompanyId() + "patch";
    }

    /**
     * Returns a fixed literal and does not query the runtime for the installed package, so its
     * result stays the same even if the build's application id is changed.
     */
    public static String getPackageName() {
        return "customer.example";
    }

    /**
     * ACTION and ActionKey both hold action, while Action holds the single letter a; these are
     * different keys, so swapping one constant for another changes the name a receiver looks up
     * even though the constant names look alike.
     */
    public static final String ACTION = "action";
    /**
     * Dotted action identifiers. Matching on such strings is exact and case-sensitive, so the side
     * that sends one and the side that filters for it must use the same constant, and because
     * these are compile-time constants both sides need recompiling after a value changes.
     */
    public static final String ACTION_DHB_CHANGED_ACCOUNT = "com.me.change.account";
    public static final String ACTION_DHB_CHANGED_DISCOUNTS = "com.me.change.discounts";
    public static final String ACTION_DHB_CHOISE = "com.rs.dhb.choise";
    public static final String ACTION_DHB_ORDERSPAY = "com.dhb.orders.pay";
    public static final String ACTION_DHB_RECEIVE_GOOD = "com.order.confirm.receive.good";
    public static final String ACTION_DHB_SHOPPINGCAR = "com.rs.dhb.shoppingCar";
    public static final String ACTION_DHB_SUBMETHOD = "dhb.submit.method";
    /**
     * ADDRESS and Address both hold address, ADDRESSLIST holds addresslist, and ADDRLIST holds
     * ADDRLIST in upper case; string keys are case-sensitive, so despite the similar names these
     * are three distinct keys.
     */
    public static final String ADDRESS = "address";
    public static final String ADDRESSLIST = "addresslist";
    public static final String ADDRLIST = "ADDRLIST";
    /**
     * Chinese texts shown to users sit among the keys in this class; as Java literals rather than
     * Android string resources they do not follow the device locale, and editing one means
     * rebuilding every class that reads it.
     */
    public static final String ALI = "旺旺";
    public static final String ALLGOODS = "全部";
    public static final String AMOUNT = "amount";
    /**
     * From ACTION onward the constants are kept roughly in ASCII order of their names, where
     * upper-case letters sort before lower-case ones; that is why APPName and ARGUMENT precede
     * AccessToken, and why the names starting in lower case, such as defaultBluetooth, close the
     * class.
     */
    public static final String ANDROID = "android";
    public static final String APPName = "appname";
    public static final String ARGUMENT = "Argument";
    public static final String AccessToken = "access_token";
    /**
     * Several keys here share a value: AccountMobile and AccountsMobile both hold accounts_mobile,
     * and AccountPass, AccountsPass and PassWord all hold accounts_pass. AccountName, however,
     * holds account_name while AccountsName and UserName hold accounts_name, so those look-alikes
     * produce different keys.
     */
    public static final String AccountMobile = "accounts_mobile";
    public static final String AccountName = "account_name";
    public static final String AccountPass = "accounts_pass";
    public static final String AccountsMobile = "accounts_mobile";
    public static final String AccountsName = "accounts_name";
    public static final String AccountsPass = "accounts_pass";
    /**
     * Action holds a and Controller further down holds c. The Action values below are
     * case-sensitive literals compared exactly, so each must stay character for character as
     * written, including the odd casing of a few.
     */
    public static final String Action = "a";
    public static final String ActionACIF = "getAllCompanyInfo";
    public static final String ActionAS = "addressSubmit";
    public static final String ActionAddClient = "addClient";
    public static final String ActionAddrList = "addressAddrList";
    public static final String ActionAddressAdd = "addressAdd";
    public static final String ActionAddressCityInfo = "addressCityInfo";
    public static final String ActionAddressNew = "ordersAddressNew";
    public static final String ActionAlipayPay = "alipayPay";
    public static final String ActionAmtst = "amountStatistics";
    public static final String ActionAreaRP = "areaRankingPic";
    public static final String ActionAreaRank = "areaRanking";
    public static final String ActionAudiClient = "auditClient";
    public static final String ActionAuditFail = "auditFail";
    public static final String ActionBCSC = "barcodeSearch";
    public static final String ActionBindDevice = "bindDevice";
    public static final String ActionCAO = "cancelAuditOrder";
    public static final String ActionCCIG = "cartClearInvalidGoods";
    public static final String ActionCCOD = "cancelOrder";
    /**
     * Keeps an upper-case first letter, CartDataGoods, unlike the camel-case values around it, and
     * ActionCFG keeps the lower-case f in cartfollowGoods; a change in case gives a different
     * value.
     */
    public static final String ActionCDG = "CartDataGoods";
    public static final String ActionCFG = "cartfollowGoods";
    public static final String ActionCGL = "cartListGift";
    public static final String ActionCIR = "afterPayRed";
    public static final String ActionCLG = "cartListGoods";
    public static final String ActionCLRG = "cartClearGoods";
    public static final String ActionCSB = "cartSubmit";
    public static final String ActionCSC = "cartSubmitCheck";
    public static final String ActionCSCPY = "chooseCompany";
    public static final String ActionCSL = "customServiceList";
    public static final String ActionCSN = "cartShowNum";
    public static final String ActionCT = "goodsCategory";
    public static final String ActionCancelReceipts = "cancelPayment";
    public static final String ActionCancelReturns = "cancelReturns";
    public static final String ActionCartList = "cartList";
    public static final String ActionCheckMobile = "checkMobile";
    public static final String ActionClientRP = "clientRankingPic";
    public static final String ActionClientRank = "clientRanking";
    public static final String ActionClientScreening = "clientScreening";
    public static final String ActionCltst = "clientStatistics";
    public static final String ActionConfirmCode = "modifyConfirmCode";
    public static final String ActionConfirmReceipt = "confirmReceipt";
    public static final String ActionCouponCenter = "couponCenter";
    public static final String ActionCouponHome = "couponHome";
    public static final String ActionCouponInvitation = "couponInvitation";
    public static final String ActionCouponInvitationReward = "couponReward";
    public static final String ActionCouponMine = "myCoupon";
    public static final String ActionCouponReceive = "couponReceive";
    public static final String ActionDHB = "aboutDHB";
    public static final String ActionDeliveryPay = "deliveryPay";
    public static final String ActionDepositPay = "depositPay";
    public static final String ActionFLGS = "followGoods";
    public static final String ActionFLOD = "followOrder";
    public static final String ActionFeedBack = "feedBack";
    public static final String ActionFreight = "getFreight";
    public static final String ActionGC = "goodsContent";
    public static final String ActionGDM = "goodsDetail";
    public static final String ActionGL = "goodsList";
    public static final String ActionGLO = "goodsListByOrder";
    public static final String ActionGMO = "goodsMultiOptions";
    public static final String ActionGNCG = "goodsNewCategory";
    public static final String ActionGOACT = "getOrderAttachment";
    public static final String ActionGOC = "goodsOrderContent";
    public static final String ActionGOI = "getOtherInfo";
    public static final String ActionGRD = "goodsResourceDetail";
    public static final String ActionGRL = "getRedList";
    public static final String ActionGSD = "goodsSpecDetail";
    public static final String ActionGTLGTCS = "getLogistics";
    public static final String ActionGetAreaInfo = "getAreaInfo";
    public static final String ActionGetCityInfo = "getCityInfo";
    public static final String ActionGetClearList = "getClearList";
    public static final String ActionGetClientContent = "getClientContent";
    public static final String ActionGetClientDefault = "getClientDefault";
    public static final String ActionGetClientList = "getClientList";
    public static final String ActionGetClientType = "getClientType";
    public static final String ActionGetCollaborateList = "getCollaborateList";
    public static final String ActionGetOrdersList = "getOrdersList";
    /**
     * Holds ordersScreening, the same value as ActionOSN, so the two give identical results,
     * whereas ActionGetUnionOrdersScreening holds the different value ordersAffScreening.
     */
    public static final String ActionGetOrdersScreening = "ordersScreening";
    public static final String ActionGetReturnAttachment = "getReturnAttachment";
    public static final String ActionGetReturnOrdersList = "getReturnsList";
    public static final String ActionGetStaffList = "getStaffList";
    public static final String ActionGetUnionOrdersScreening = "ordersAffScreening";
    public static final String ActionGoodsHome = "goodsHome";
    public static final String ActionGoodsRP = "goodsRankingPic";
    public static final String ActionGoodsRank = "goodsRanking";
    public static final String ActionHMT = "homeMultiple";
    public static final String ActionHomeBottom = "getIndexTopicGoods";
    public static final String ActionHomeInfo = "homeInfo";
    public static final String ActionHomeMid = "getIndexPageMiddle";
    public static final String ActionHomeTop = "getIndexPageTop";
    public static final String ActionKey = "action";
    public static final String ActionLG = "getSkeyValue";
    public static final String ActionLMOD = "leaveMsgOnOrder";
    public static final String ActionLMOR = "leaveMsgOnReturn";
    public static final String ActionLSTSCH = "getSeoList";
    public static final String ActionLoginOut = "outLogin";
    public static final String ActionMAC = "msgAfficheContent";
    public static final String ActionMAL = "msgAfficheList";
    public static final String ActionMAS = "myAccountSubmit";
    public static final String ActionMAT = "myAccount";
    public static final String ActionMDFPWD = "modifyPwd";
    public static final String ActionMDFPWDDH = "modifyPasswordSave";
    public static final String ActionMF = "myFinance";
    public static final String ActionMFC = "myFinanceContent";
    public static final String ActionMFD = "myFinanceDeposit";
    public static final String ActionMFS = "myFinanceSubmit";
    public static final String ActionMFSG = "myFinanceScreening";
    public static final String ActionMGoodsShare = "shareGoods";
    public static final String ActionMOL = "msgOrdersList";
    public static final String ActionMPC = "msgPostContent";
    public static final String ActionMPIFCT = "myPayinfoContent";
    public static final String ActionMPIFSG = "myPayinfoScreening";
    public static final String ActionMPL = "msgPostList";
    public static final String ActionMPS = "msgPostSubmit";
    public static final String ActionMPSD = "msgPostSend";
    public static final String ActionMSC = "msgSystemContent";
    public static final String ActionMSGS = "shareGoodsSet";
    public static final String ActionMSL = "msgShowList";
    public static final String ActionMSYL = "msgSystemList";
    public static final String ActionMoneyOrdersReceipts = "moneyOrdersReceipts";
    public static final String ActionMyFinancePayinfo = "myFinancePayinfo";
    public static final String ActionMyInfo = "myInfo";
    public static final String ActionNEWLSTSCH = "getNewSeoList";
    public static final String ActionNS = "noSkey";
    public static final String ActionOAD = "addressList";
    public static final String ActionOADL = "ordersAddressList";
    /**
     * Holds ordersContent, identical to ActionOrderContent, and ActionODPMTCTT shares
     * ordersPaymentContent with ActionOrdersPaymentContent; changing one of a pair leaves its twin
     * on the old value, so both must be edited together if that value changes.
     */
    public static final String ActionODC = "ordersContent";
    /**
     * ActionODCP holds ordersCopy, ActionODCopy holds orderCopy and ActionODSyncCopy holds
     * synorderCopy; the first two differ by one letter and are distinct values, not aliases.
     */
    public static final String ActionODCP = "ordersCopy";
    public static final String ActionODCopy = "orderCopy";
    public static final String ActionODL = "ordersList";
    public static final String ActionODPMT = "ordersPayment";
    public static final String ActionODPMTCTT = "ordersPaymentContent";
    public static final String ActionODSyncCopy = "synorderCopy";
    public static final String ActionOFL = "offlineList";
    public static final String ActionOFSMT = "offlineSubmit";
    public static final String ActionOGL = "ordersGoodsList";
    public static final String ActionOM = "ordersMessage";
    public static final String ActionOMA = "ordersMessageAdd";
    public static final String ActionORG = "ordersReturnGoods";
    public static final String ActionOS = "orderSubmit";
    public static final String ActionOSN = "ordersScreening";
    public static final String ActionOSP = "ordersShips";
    public static final String ActionOSSYN = "synOrders";
    public static final String ActionOSSYNReturn = "synReturns";
    public static final String ActionOST = "ordersStatus";
    public static final String ActionOdAmount = "ordersAmount";
    public static final String ActionOdCount = "ordersCount";
    public static final String ActionOrderCartList = "cartListByOrder";
    public static final String ActionOrderConfirmShip = "orderConfirmShip";
    public static final String ActionOrderContent = "ordersContent";
    public static final String ActionOrderShipList = "orderShipList";
    public static final String ActionOrderSubmitCartList = "orderSubmitByOrder";
    public static final String ActionOrderUnionConfirmShip = "orderAffConfirmShip";
    public static final String ActionOrdersPaymentContent = "ordersPaymentContent";
    public static final String ActionPTL = "paytypeList";
    public static final String ActionQuickBuy = "quickOrderGoods";
    public static final String ActionRCT = "returnsContent";
    public static final String ActionRGL = "returnsGoodsList";
    public static final String ActionRGS = "returnsGoodsSubmit";
    public static final String ActionRLTGDS = "getRelationGoods";
    public static final String ActionRNL = "returnsList";
    public static final String ActionRO = "reviewOrder";
    public static final String ActionRP = "retrievePassword";
    public static final String ActionRSM = "returnsSendMode";
    public static final String ActionRST = "returnsStatus";
    /**
     * The syn-prefixed values here share that prefix with ActionOSSYN and ActionOSSYNReturn;
     * ControllerOMSYN and ControllerSYM further down both hold SynManager, so either controller
     * constant yields the same value.
     */
    public static final String ActionSBC = "synBaseCategory";
    public static final String ActionSBCT = "synBaseClient";
    public static final String ActionSBG = "synBaseGoods";
    public static final String ActionSCA = "synCommonAddress";
    public static final String ActionSCG = "goodsScreening";
    public static final String ActionSCT = "shipsContent";
    public static final String ActionSGCM = "shareGoodsConfirm";
    public static final String ActionSGP = "synBaseGoodsPrice";
    public static final String ActionSGSS = "shareGoodsSetSave";
    public static final String ActionSNP = "setNewPassword";
    public static final String ActionSPIF = "setPrintInfo";
    public static final String ActionSPT = "showPrint";
    public static final String ActionSR = "sendRed";
    public static final String ActionSVINFO = "saveMyAccount";
    public static final String ActionSYS = "systemSet";
    public static final String ActionSaleContent = "salePromotionContent";
    public static final String ActionSaleList = "salePromotionList";
    public static final String ActionSendVerfCode = "modifyVerificationCode";
    public static final String ActionShareContent = "shareContent";
    public static final String ActionStaffRP = "staffRankingPic";
    public static final String ActionStaffRank = "staffRanking";
    public static final String ActionUC = "updateInternalComtion";
    public static final String ActionUGD = "updateGoodsDetail";
    public static final String ActionUGR = "updateGoodsResource";
    public static final String ActionUGSD = "updateGoodsSpecDetail";
    public static final String ActionUIA = "updateInfoAddress";
    public static final String ActionUOI = "updateOrderInvoice";
    public static final String ActionUOR = "updateOrderRemark";
    public static final String ActionUnionOSP = "getAffOrdersShips";
    public static final String ActionUnionOrderContent = "getAffOrderInfo";
    public static final String ActionUnionSCT = "getAffOrderGoodsList";
    public static final String ActionUnionShipList = "getAffOrderShipList";
    public static final String ActionUpdateClient = "updateClient";
    public static final String ActionUpdateOrderApply = "updateOrderApply";
    public static final String ActionUpdateOrderFreight = "updateOrderFreight";
    public static final String ActionUploadAttachment = "uploadAttachment";
    public static final String ActionVC = "verificationCode";
    public static final String ActionWX = "weChatPay";
    /**
     * The lower-case s after Action sorts this name after every Action name whose next letter is
     * upper case, which is why it follows ActionWX.
     */
    public static final String ActionsSLG = "saveLogLogin";
    public static final String Address = "address";
    public static final String AddressDetail = "address_detail";
    public static final String AddressId = "address_id";
    public static final String AfficheNoticeId = "affiche_notice_id";
    public static final String Amount = "amount";
    /**
     * Android holds Android with a capital A, while ANDROID holds android; the two differ only in
     * case and are separate values.
     */
    public static final String Android = "Android";
    public static final String AppId = "appid";
    public static final String ApplyTotal = "apply_total";
    public static final String AreaId = "area_id";
    public static final String AreaName = "area_name";
    public static final String BRAND = "brand";
    public static final String BUDGETFILTER = "budgetFilter";
    public static final String Bank = "bank";
    public static final String BankAccount = "bank_account";
    public static final String BankId = "bank_id";
    public static final String Barcode = "barcode";
    public static final String BaseBarcode = "base_barcode";
    public static final String BaseClientId = "base_client_id";
    public static final String BeginDate = "begin_date";
    public static final String BrandId = "brand_id";
    public static final String CANPAY = "canPay";
    public static final String CATEGORY = "category";
    /**
     * A prompt shown to users, asking them to choose the required specification, placed among key
     * names because of the name ordering.
     */
    public static final String CHOISEOPTIONS = "请选择需要的规格！";
    public static final String CODE = "code";
    public static final String COLLABORATOR_ID = "collaborator_id";
    public static final String COLLABORATOR_NAME = "collaborator_name";
    /**
     * COMPANYID holds the key companyid, while CompanyId and CustomizedCompanyId both hold
     * company_id; the receiver matches the exact key, so the two spellings are not
     * interchangeable.
     */
    public static final String COMPANYID = "companyid";
    /**
     * Per-company ids kept as strings, so comparisons go through equals and no numeric parsing,
     * range or overflow applies. COMPANYID_CGJ holds the value getCurrentCompanyId returns, and
     * COMPANYID_RCYG and COMPANYID_RONGCHENG share one value, so a check against either matches
     * the same id.
     */
    public static final String COMPANYID_BBHG = "122626";
    public static final String COMPANYID_BSYL = "118615";
    public static final String COMPANYID_CCP = "129655";
    public static final String COMPANYID_CGJ = "144510";
    public static final String COMPANYID_CKLP = "113982";
    public static final String COMPANYID_CTKY = "1";
    public static final String COMPANYID_CTSH = "109713";
    public static final String COMPANYID_CXYG = "116836";
    public static final String COMPANYID_DBYX = "134573";
    public static final String COMPANYID_DHT = "143368";
    public static final String COMPANYID_DMXM = "121667";
    public static final String COMPANYID_FHYP = "131752";
    public static final String COMPANYID_GXYP = "123963";
    public static final String COMPANYID_HFTX = "127828";
    public static final String COMPANYID_JDY = "115318";
    public static final String COMPANYID_JQHZ = "123992";
    public static final String COMPANYID_JSSH = "138524";
    public static final String COMPANYID_LCYG = "126909";
    public static final String COMPANYID_LLF = "100613";
    public static final String COMPANYID_LSYX = "137696";
    public static final String COMPANYID_LYD = "117208";
    public static final String COMPANYID_MDMY = "117878";
    public static final String COMPANYID_MTGSHG = "139797";
    public static final String COMPANYID_MZSP = "126945";
    public static final String COMPANYID_PBW = "128586";
    public static final String COMPANYID_QEZF = "140568";
    public static final String COMPANYID_RCSC = "119066";
    public static final String COMPANYID_RCYG = "103627";
    public static final String COMPANYID_RONGCHENG = "103627";
    public static final String COMPANYID_RSTX = "138703";
    public static final String COMPANYID_SBJJ = "111788";
    public static final String COMPANYID_SK = "107644";
    public static final String COMPANYID_SME = "125379";
    public static final String COMPANYID_STEG = "134400";
    public static final String COMPANYID_STYS = "141678";
    public static final String COMPANYID_SYSP = "138234";
    public static final String COMPANYID_TGC = "115112";
    public static final String COMPANYID_WJJC = "119229";
    public static final String COMPANYID_WKQQG = "102939";
    public static final String COMPANYID_XDL = "117757";
    public static final String COMPANYID_XDRJC = "107772";
    public static final String COMPANYID_XFSD = "136061";
    public static final String COMPANYID_XJS = "111975";
    public static final String COMPANYID_XMXCSPS = "126950";
    public static final String COMPANYID_XXDH = "120909";
    public static final String COMPANYID_YCB = "109617";
    public static final String COMPANYID_YESC = "130808";
    public static final String COMPANYID_YQD = "110335";
    public static final String COMPANYID_YTB = "128435";
    public static final String COMPANYID_YXSP = "120452";
    public static final String COMPANYID_ZL = "111801";
    public static final String COMPANYID_ZLL = "143376";
    public static final String COMPANYID_ZLZX = "124861";
    public static final String COMPANYID_ZMYG = "123040";
    public static final String COMPANYID_bossZZ = "139583";
    public static final String CONTENT = "content";
    public static final String COUNT = "count";
    /**
     * The capital O in its name is why it sorts between COUNT and CURRENTVERSION; its value
     * GoodsManager follows the casing of the other controller values.
     */
    public static final String COntrollerGM = "GoodsManager";
    public static final String CURRENTVERSION = "current_version";
    /**
     * A compile-time constant boolean, so a condition that tests it is resolved when the calling
     * class is compiled; flipping it takes effect only once those callers are rebuilt.
     */
    public static final boolean CUSTOMIZED = true;
    public static final String CXGOODS = "促销";
    public static final String CategoryId = "category_id";
    public static final String CityId = "city_id";
    public static final String CityVersion = "city_version";
    public static final String ClearingForm = "clearing_form";
    public static final String ClientId = "client_id";
    public static final String ClientName = "client_name";
    public static final String ClientNum = "client_num";
    public static final String CompanyId = "company_id";
    public static final String CompanyName = "company_name";
    public static final String Consignee = "consignee";
    public static final String ConsigneeAddress = "consignee_address";
    public static final String ConsigneeContact = "consignee_contact";
    public static final String ConsigneePhone = "consignee_phone";
    public static final String Contact = "contact";
    public static final String Content = "content";
    public static final String ContentId = "content_id";
    public static final String ContentTable = "content_table";
    /**
     * Key c alongside Action's key a. ControllerWX holds QuickApi, which does not repeat its own
     * name as a value does elsewhere, so go by the value rather than the constant name.
     */
    public static final String Controller = "c";
    public static final String ControllerAli = "AlipayApi";
    public static final String ControllerCM = "ClientManager";
    public static final String ControllerCoupon = "Coupon";
    public static final String ControllerDH = "DingHuo";
    public static final String ControllerHM = "HomeManager";
    public static final String ControllerM = "Manager";
    public static final String ControllerMM = "MsgManager";
    public static final String ControllerMMG = "MyManager";
    public static final String ControllerOM = "OrderManager";
    public static final String ControllerOMSYN = "SynManager";
    public static final String ControllerSM = "ShareManager";
    public static final String ControllerSYM = "SynManager";
    public static final String ControllerWX = "QuickApi";
    public static final String ConvsNumber = "conversion_number";
    public static final String CustomizedCompanyId = "company_id";
    public static final String DATA = "data";
    public static final String DETAILITEM = "detailItem";
    public static final String DGGOODS = "订过";
    public static final String DefaultSendMethod = "default_send_method";
    public static final String DeleteFlag = "delete_flag";
    public static final String DeliveryDate = "delivery_date";
    public static final String DepositId = "deposit_id";
    public static final String Descript = "descript";
    public static final String Device = "device";
    public static final String DeviceOnly = "device_only";
    public static final String DeviceType = "device_type";
    /**
     * Device_WX and SourceDevice both hold source_device, while Device, DeviceOnly and DeviceType
     * hold three different keys.
     */
    public static final String Device_WX = "source_device";
    public static final String DistrictId = "district_id";
    public static final String ERWEIMA = "erweima";
    public static final String EWM = "ewm";
    public static final String EXITTIPS = "再按一次退出程序";
    public static final String Email = "email";
    public static final String EndDate = "end_date";
    public static final String ExpressName = "express_name";
    public static final String ExpressNumber = "express_number";
    public static final String FINISHREG = "finishReg";
    public static final String FORBIDDENADDCART = "无法查看商品订货价，禁止加入购物车";
    public static final String FORBIDDENLOOK = "禁止查看商品";
    public static final String FORCE = "force";
    public static final String FROM = "from";
    public static final String FeedbackType = "feedback_type";
    public static final String FeedbackValue = "feedback_value";
    public static final String FileValue = "file_value";
    public static final String FirstCity = "first_city";
    public static final String Freight = "freight";
    public static final String FullGiftId = "full_gift_id";
    public static final String GIFTNUM = "gift_number";
    public static final String GOODS = "goods";
    public static final String GOODSITEM = "goodsItem";
    public static final String GOODSITEMID = "goodsItemId";
    public static final String GoodsCart = "cart";
    /**
     * GoodsCount holds number, the same as NUMBER, and GoodsUnit holds units, the same as UNITS;
     * the Goods names do not give distinct keys.
     */
    public static final String GoodsCount = "number";
    public static final String GoodsId = "goods_id";
    public static final String GoodsType = "goods_type";
    public static final String GoodsTypeCom = "com";
    public static final String GoodsTypeNew = "new";
    public static final String GoodsUnit = "units";
    public static final String GroupBuy = "group_buy";
    public static final String HAS_PAY = "has_pay";
    public static final String Home = "home";
    public static final String ID = "id";
    /**
     * Fixed phone-number and input prompts shown to users, asking for a phone number, a correct
     * phone number and valid data respectively.
     */
    public static final String INPUTPHONENUM = "请输入手机号码";
    public static final String INPUTRIGHTPHONENUM = "请输入正确的手机号码";
    public static final String INTENTACCOUNT = "account";
    public static final String INTENTADDR = "addressmodel";
    public static final String INTENTEXIT = "exit";
    public static final String INTENTLOGIN = "login";
    public static final String INTENTMAP = "map";
    /**
     * Holds orders_id, the same as OrderId and OrdersId, while ORDERID further down holds the
     * different key orderid.
     */
    public static final String INTENTORDERID = "orders_id";
    public static final String INTENTPHONE = "phone";
    public static final String INTENTPOIITEM = "poiItem";
    public static final String INTENTSTAUTS = "status";
    public static final String INTENTTYPE = "type";
    public static final String INVALIDNUMINPUT = "请输入有效数据";
    public static final String ISGROUPBUY = "isGroupBuy";
    public static final String ISNOGOODS = "isNoGoods";
    public static final String ISOPENQUICKPAY = "isopenquickpay";
    public static final String ISRED = "is_red";
    public static final String IS_FIRST = "isfirst";
    public static final String IncexpId = "incexp_id";
    public static final String IndurstryId = "indurstry_id";
    public static final String InternalComtion = "internal_comtion";
    public static final String InvoiceContent = "invoice_content";
    public static final String InvoiceTitle = "invoice_title";
    public static final String InvoiceType = "invoice_type";
    public static final String IsAttention = "is_attention";
    public static final String IsDefault = "is_default";
    public static final String IsEditOrder = "IsEditOrder";
    public static final String IsMore = "is_more";
    public static final String IsSelected = "is_selected";
    public static final String IsSms = "is_sms";
    public static final String IsUnion = "isUnion";
    public static final String IsValid = "is_valid";
    public static final String Ishome = "ishome";
    public static final String LASTTIME = "last_time";
    /**
     * Loading and load-failure texts shown to users; LOADING includes trailing dots in the literal
     * itself.
     */
    public static final String LOADFAILURE = "加载失败，请重新加载";
    public static final String LOADING = "加载中...";
    public static final String LOGINACCOUNT = "login_account";
    public static final String Latitude = "latitude";
    public static final String Longitude = "longitude";
    public static final String MESSAGE = "message";
    public static final String METHOD = "method";
    public static final String MacDevice = "mac_device";
    public static final String MaxPrice = "max_price";
    public static final String MinPrice = "min_price";
    public static final String Mobile = "mobile";
    public static final String NAME = "name";
    public static final String NEED_PAY = "need_pay";
    /**
     * NO and YES hold the single letters F and T; a flag string that is anything else, such as
     * lower-case t or an empty string, matches neither constant when compared with equals.
     */
    public static final String NO = "F";
    /**
     * Empty-state and error messages shown to users, covering an empty cart, no data, no more
     * data, no network, no orders, no returns, no shipping information and no matching goods or
     * orders.
     */
    public static final String NOCARTS = "购物车空空如也";
    public static final String NODATA = "无该数据";
    public static final String NODATAMORE = "没有更多数据了";
    public static final String NOGOODS = "您的供货商还未添加商品，您可以去提醒添加";
    public static final String NONETWORK = "网络未连接，请检查您的网络";
    public static final String NOORDERS = "您还没有订单";
    public static final String NORETURNS = "您还没有退货单";
    public static final String NOSHIPS = "暂无物流信息";
    public static final String NOSUCHGOODS = "无相关商品";
    public static final String NOSUCHORDERS = "无相关订单";
    public static final String NUMBER = "number";
    public static final String NeedPnum = "need_pnum";
    public static final String NewPwd = "new_pwd";
    public static final String Note = "note";
    public static final String ONRIGHT = "抱歉，您未开通该权限，无法操作！";
    /**
     * Four order-number and order-id spellings coexist: ORDERID holds orderid, ORDERNUM holds
     * orderNum, ORDERSNUM holds ordersNum, while OrderNum and OrdersNum hold orders_num; each is a
     * distinct key except the last pair.
     */
    public static final String ORDERID = "orderid";
    public static final String ORDERNUM = "orderNum";
    public static final String ORDERSNUM = "ordersNum";
    public static final String ORDERTIME = "ordertime";
    public static final String ORDER_SCREENING = "order_screening";
    public static final String OfferWholePrice = "offer_whole_price";
    public static final String OldPwd = "old_pwd";
    public static final String OpenId = "openid";
    public static final String OptionsId = "options_id";
    public static final String OrderGoodsList = "order_goods_list";
    public static final String OrderId = "orders_id";
    public static final String OrderNum = "orders_num";
    public static final String OrdersId = "orders_id";
    public static final String OrdersNum = "orders_num";
    public static final String OrdersType = "orders_type";
    public static final String PAYMENTRCDFILTER = "paymentrecordFilter";
    public static final String PAYMONEY = "paymoney";
    public static final String PAYTYPE = "payType";
    public static final String PHONE = "电话";
    public static final String POST_TITLE_ID = "post_title_id";
    public static final String PRICE = "price";
    public static final String PRICE1 = "price1";
    public static final String PRICE2 = "price2";
    public static final String PRINT = "print";
    public static final String PRINTSIZE = "print_size";
    public static final String Page = "page";
    public static final String ParentId = "parent_id";
    public static final String PassWord = "accounts_pass";
    public static final String PayData = "payData";
    public static final String PayOrRecharge = "payOrRecharge";
    public static final String PayStatus = "pay_status";
    public static final String PaymentId = "payment_id";
    public static final String Phone = "phone";
    public static final String Pnum = "pnum";
    public static final String PostTitleId = "post_title_id";
    public static final String PriceDetail = "price_detail";
    public static final String PriceId = "price_id";
    public static final String PromotionId = "promotion_id";
    public static final String PromotionPrice = "promotion_price";
    public static final String PurchasePrice = "purchase_price";
    public static final String Putaway = "putaway";
    public static final String QQ = "个人QQ";
    /**
     * The value is kept as red_describle exactly, since keys match character for character.
     */
    public static final String REDDESCRIBLE = "red_describle";
    public static final String RED_PACK = "red_pack_local_broad_cast";
    /**
     * Tab-style labels shown to users, like ALLGOODS, CXGOODS and DGGOODS earlier: hot-selling,
     * favourites, recommended and newest.
     */
    public static final String RXGOODS = "热销";
    public static final String ReceiptsDate = "receipts_date";
    public static final String ReceiptsId = "receipts_id";
    public static final String Remark = "remark";
    public static final String ReturnIsAdd = "is_add";
    public static final String ReturnsID = "returns_id";
    public static final String ReturnsList = "returnslist";
    public static final String ReturnsReason = "returns_reason";
    public static final String ReturnsSendCompany = "returns_send_company";
    public static final String ReturnsSendDate = "returns_send_date";
    public static final String ReturnsSendMode = "returns_send_mode";
    public static final String ReturnsSendNo = "returns_send_no";
    public static final String SCGOODS = "收藏";
    public static final String SEARCH = "search";
    public static final String SHARE_CONTENT = "share_content";
    public static final String SHARE_IMG = "share_img";
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_URL = "share_url";
    public static final String SHOULD_PAY = "should_pay";
    public static final String SIZE = "size";
    public static final String SKey = "skey";
    public static final String STOPSALE = "售罄";
    public static final String SUBMIT = "submit";
    public static final String SearchContent = "search_content";
    public static final String SecondCity = "second_city";
    public static final String SellingPrice = "selling_price";
    public static final String SerialNumber = "serial_number";
    public static final String ShareTitle = "share_title";
    public static final String ShipsId = "ships_id";
    /**
     * The value distrib_mode is unrelated to the name ShipsType, so the constant name says nothing
     * of the key actually sent.
     */
    public static final String ShipsType = "distrib_mode";
    public static final String ShopName = "shop_name";
    public static final String Sort = "sort";
    public static final String SourceDevice = "source_device";
    public static final String StaffId = "staff_id";
    public static final String StagePrice = "stage_price";
    public static final String Status = "status";
    public static final String StatusId = "status_id";
    public static final String Step = "step";
    public static final String StockId = "stock_id";
    public static final String SysNoticeId = "sys_notice_id";
    public static final String TAG_ID = "tag_id";
    public static final String TIME = "time";
    public static final String TITLE = "title";
    public static final String TITLE_ID = "title_id";
    public static final String TJGOODS = "推荐";
    public static final String TYPE = "type";
    public static final String TagsId = "tags_id";
    public static final String TaxpayerNumber = "taxpayer_number";
    public static final String ThirdCity = "third_city";
    public static final String TitleValue = "title_value";
    public static final String TopicId = "topic_id";
    public static final String Translation = "translation";
    public static final String TypeId = "type_id";
    public static final String UNITS = "units";
    public static final String URL = "url";
    public static final String UnionId = "union_id";
    public static final String UpdateDefault = "update_default";
    public static final String UpdatePrice = "update_price";
    public static final String UserName = "accounts_name";
    public static final String VALUE = "value";
    public static final String VERSION = "version";
    /**
     * Value holds val while VALUE holds value; the two names differ only in case but give
     * different keys.
     */
    public static final String Value = "val";
    public static final String ValueId = "value_id";
    public static final String VerificationCode = "verification_code";
    public static final String WECHAT = "微信";
    public static final String WXORDERNUM = "WXOrderNum";
    public static final String WXPAYMONEY = "WXPaymoney";
    public static final String WholePrice = "whole_price";
    public static final String XPGOODS = "最新";
    public static final String YES = "T";
    /**
     * Names starting in lower case come last under the ASCII ordering used for this class.
     */
    public static final String defaultBluetooth = "default_bluetooth_device";
    public static final String isOpenShansu = "isOpenShansu";
    public static final String isOpenXiaodian = "isOpenXiaodian";
    public static final String localOrdersNumber = "local_orders_number";
    /**
     * Holds verification_code, the same value as VerificationCode; the two names differ only in
     * the case of their first letter, so either gives the same key.
     */
    public static final String verificationCode = "verification_code";
}
