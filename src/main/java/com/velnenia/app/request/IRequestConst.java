package com.velnenia.app.request;

public interface IRequestConst {

    /** The server, set with the system property velnenia.baseHost (the stand-in's address in tests and runs). */
    String BASE_HOST = System.getProperty("velnenia.baseHost", "https://www.app-server.example");
    String BASE_MODULE = "/y/";
    String BASE_URL = BASE_HOST + BASE_MODULE;

    interface RequestMethod {

        /**
         * get start Data
         */
        String INIT = "common/init";

        /**
         * get Index
         */
        String GET_INDEX = "common/index";

        /**
         * 上传图片
         */
        String UPLOAD_IMAGE = "common/uploadImage";

        /**
         * bind client
         */
        String BIND_CLIENT = "common/setClient";

        /**
         * 反馈
         */
        String FEEDBACK = "common/feedback";

        /**
         * get xiu xing type
         */
        String GET_XIUXING_TYPES = "practice/types";


        /**
         * get xiu xing title
         */
        String GET_TITLE_LIST = "userinfo/title";

        /**
         * set user xiu xing title
         */
        String SET_TITLE = "userinfo/setTitle";

        /**
         * user login
         */
        String LOGIN = "passport/login";

        /**
         * get mobile code
         */
        String GET_AUTH_CODE = "passport/getMobileCode";

        /**
         * user register
         */
        String REGISTER = "passport/register";


        /**
         * user associate login
         */
        String ASSOCIATE_LOGIN = "passport/associateLogin";

        /**
         * get rank info
         */
        String GET_RANK_INFO = "userinfo/rank";

        /**
         * user reset pwd
         */
        String RESET_PWD = "userinfo/resetPassword";

        /**
         * reset user info
         */
        String USER_UPDATE = "userinfo/update";

        /**
         * upload avatar
         */
        String UPLOAD_AVATAR = "userinfo/avatar";

        /**
         * get fav
         */
        String GET_MYFAV = "userinfo/myfav";

        /**
         * pk
         */
        String PK = "practice/pk";

        /**
         * do join
         */
        String JOIN = "practice/doJoin";

        /**
         * get user info
         */
        String GET_USER_INFO = "userinfo/getInfo";

        /**
         * get callback
         */
        String GET_CALLBACK = "message/reply";

        String GET_SHARE_TODAY_LIST = "practice/getShareTodayList";

        /**
         * comment
         */
        String COMMENT = "practice/comment";

        /**
         * do xiu xing publish
         */
        String PUBLISH = "practice/doPublish";

        /**
         * get top
         */
        String GET_TOP = "practice/top";

        String GET_COMMENT_LIST = "practice/commentlist";

        String GET_DUNIAN_INFO = "practice/dunian";

        String GET_XIUXING_PUBLISH_LIST = "practice/getListByType";


        String PUBLISH_SUB_COMMENT = "bbs/comment";

        /**
         * get self
         */
        String GET_SELF = "message/my";

        /**
         * get recomm user list
         */
        String GET_RECOMM_USER = "common/getRecommUser";

        /**
         * get 争霸
         */
        String GET_PK = "message/pk";

        /**
         * get 修行 join list
         */
        String GET_XIUXING_JOIN_LIST = "practice/getJoinList";

        /**
         * follow 修行
         */
        String FOLLOW_XIUXING_TYPE = "practice/followType";


        /**
         * get 修行统计
         */
        String GET_XIUXING_STATISTICS = "userinfo/statistics";

        /**
         * user join
         */
        String GET_JOIN_LIST = "userinfo/join";

        /**
         * user follow
         */
        String GET_FOLLOW_LIST = "userinfo/follow";

        /**
         * follow user
         */
        String FOLLOW = "userinfo/followUser";


        /**
         * user fans
         */
        String GET_FANS_LIST = "userinfo/fans";

        String GET_JOINDETAIL = "practice/detail";

        /**
         * get msg list
         */
        String GET_MSG_LIST = "message/letter";

        /**
         * get msg detail
         */
        String GET_MSG_DETAIL = "message/letterDetail";

        /**
         * send msg
         */
        String SEND_MSG = "message/sendLetter";

        String GET_RONGLI = "practice/getrongli";


        /**
         * get join list by follow type
         */
        String GET_JOIN_LIST_BYFOLLOW = "practice/getJoinListByFollow";

        /**
         * get join list by practice
         */
        String GET_JOIN_LIST_BYXIUXING = "practice/getJoinListByPractice";

        /**
         * get together
         */
        String GET_TOGETHER = "practice/together";

        /**
         * get xiuxing reward
         */
        String GET_XIUXING_REWARD = "practice/reward";

        /**
         * get xiu xing finishers
         */
        String GET_FINISHER_LIST = "practice/finishUser";

        String GET_SUBCOMMENT_LIST = "bbs/commentlist";

        /**
         * delete record
         */
        String DEL_RECORD = "practice/delRecord";

        /**
         * delete comment
         */
        String DEL_COMMENT = "practice/delComment";

        String SHARE_COUNT = "practice/share";

        String DIG_XIUXING = "practice/dig";

        String FAV_XIUXING = "practice/favPractice";

        String CHANGE_LIKE_TYPE = "practice/changeLikeType";

        /**
         * audit
         */
        String AUDIT = "practice/audit";

        /**
         * get bbs user posts
         */
        String GET_USER_POST = "bbs/getThreadsByUser";

        /**
         * group list
         */
        String GROUP_LIST = "group/list";

        /**
         * group index
         */
        String GROUP_INDEX = "group/index";


        /**
         * user's group
         */
        String USER_GROUP = "group/userGroup ";

        /**
         * get bbs forum
         */
        String GET_BBS_FORUMS = "bbs/forums";
        /**
         * get bbs index
         */
        String GET_BBS_INDEX = "bbs/index";

        String BBS_PUBLISH = "bbs/publish";

        String BBS_ADD = "bbs/add";

        String DIG_BBS = "bbs/dig";

        String DEL_BBS_COMMENT = "bbs/deleteComment";

        String DEL_BBS = "bbs/deleteThread";

        //签到
        String SIGN = "bbs/sign";

        /**
         * group detail
         */
        String GROUP_DETAIL = "group/detail";

        /**
         * 申请入圈
         */
        String GROUP_JOIN = "group/join";

        /**
         * group_audit
         */
        String GROUP_AUDIT = "group/audit";

        /**
         * group_quit
         */
        String GROUP_QUIT = "group/quitGroup";

        /**
         * group admin change
         */
        String GROUP_CHANGE_ADMIN = "group/changeAdmin";

        /**
         * group info update
         */
        String GROUP_INFO_UPDATE = "group/updategroup";

        /**
         * group recomm
         */
        String GROUP_RECOMM = "group/recomm";

        /**
         * audit list
         */
        String GROUP_AUDIT_LIST = "group/auditlist";

        /**
         * get bbs forum detail
         */
        String GET_FORUM_DETAIL = "bbs/threads";

        /**
         * get bbs post detail
         */
        String GET_POST_DETAIL = "bbs/detail";
        String SAERCH = "search/index";
        String GET_UNREAD_MSG = "message/unread";

        /**
         * create order
         */
        String CREATE_ORDER = "order/createOrder";

        /**
         * goods list
         */
        String GOODS_LIST = "product/list";

        /**
         * goods detail
         */
        String GOODS_DETAIL = "product/goodsDetail";

    }

}
