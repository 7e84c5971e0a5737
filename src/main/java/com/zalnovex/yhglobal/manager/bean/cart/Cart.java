package com.zalnovex.yhglobal.manager.bean.cart;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车操作接口返回实体
 * 
 */
public class Cart extends ResponseBean {

	private static final long serialVersionUID = 1L;
	public CartData data;

	/**
	 * Non-static inner class: every instance keeps a hidden reference to its enclosing Cart. Java
	 * serialization of it therefore also needs that Cart to be serializable, and code outside must
	 * create it as cart.new CartData().
	 */
	public class CartData implements Serializable {

		private static final long serialVersionUID = 6498497728308953226L;

		public Long lastModify; // 服务修改购物车，需要传上服务器， 服务器做校验使用
		public int selected; //0未选择，1，全选，-1单选
		/**
		 * Boxed Long, so it is null when the response omits it, and unboxing it into a long then
		 * throws NullPointerException.
		 */
		public Long totalRealPrice; // 商品总实付
		public int totalQuantity; // 购物车总件数
		/**
		 * Held as int here but as Long in each CartGroup, so adding group tariffs into this total
		 * needs an explicit narrowing.
		 */
		public int totalTariff;   // 购物车总税费
		public float productWeight;//商品总重量
		public int totalPmt; //购物车总促销金额
		/**
		 * Boxed Boolean with three states, null when absent, so test it with Boolean.TRUE.equals
		 * rather than unboxing.
		 */
		public Boolean exceedLimit;//超过实发积分清空选中商品
		public List<CartGroup> groups; // 列表数据
		public int totalType;//商品总种类
	}

	public class CartGroup implements Serializable {

		private static final long serialVersionUID = 1L;

		public long shopId; // 供应商id
		public int selected; //店铺下的商品是否选中0未选，1，选中-1 部分选中
		public Long totalPrice; // 商品总价
		public Long totalFreight; // 物流总费用
		public int shopType;//	0丰趣商品，1跨境商城
		public String shopName;//商品店铺名称
		public Long totalRealPrice; // 商品总实付
		public Long totalPmt; // 优惠总金额
		public float productWeight ;
		public String tipStatus;
		public List<Promotion> promotions; // 此供应商拥有的工具
		public List<Gifts> gifts;//赠品信息
		public List<WareHouses> warehouses; // 仓库信息
		public Long totalTariff;		//店铺总税费
		public SelectedDelivery selectedDelivery; // 配送方式
	}

	public class Promotion implements Serializable {

		private static final long serialVersionUID = 1L;

		public String ad;    //标签内广告语
		public String toolName;  // 标签名称
		public int discount;  // 优惠金额

	}


	/**
	 * 赠品信息
	 *
	 */
	public class Gifts implements Serializable {
		public String productId;// 商品 主键
		public String backCatId;// 后台分类 主键
		public String targetId;// 品牌 主键
		public String goodsId;// 商品款号
		public String productName; // 商品标题
		public String productImage; // 商品主图
		public String productAd; // 商品广告语
		public Long bargainPrice; // 商品单价
		public String weight; // 商品重量
		public String stock; // 库存数量
		public String limit; // 限购件数   0表示不限
		public int quantity;//购买数量
		public int num;//本地修改字段
		public String salePrice; // 售价
		public String unit; // 单位
		public String barcode; //商品国际条形码
		public String bn; // 商品货号
		public String addTime; // 商品加入购物车时间
		public boolean idCheck;
		public boolean sale; // 是否限售
		public boolean favorite; // 是否收藏
		public String selected; // 是否选择 ，1是，0否
		public String statusTip; // 状态提示信息，为空时页面不显示tip标签
		public String productStatus; // 是否可购买，0可正常购买
		public String tariff;//税率
		public Long price;        //商品原价
		public String shopType;        //商品店铺类型
		public String shopId;
		public String buyType;        //商品购买类型1：跨境商品；2：国内商品
		public List<ProductSpecVo> specList;// 规格

		public String type;//促销促销标签 类型
		public String limitKind;//0件  1次
	}

	public class WareHouses implements Serializable {
		public String warehouseId;
		public String warehouseName;     //仓库名称
		public int selected;
		public Long tarrif;
		public Long goodsTotalPrice;
		public String tarrifPrompt;
		public String maxAmountPrompt;
		public Boolean isVisibility ;
		public Boolean scoreOut ;

		public List<ProductVo> products;

		/**
		 * Starts both flags at false rather than null, so unboxing them cannot throw for instances
		 * built through this constructor.
		 */
		public WareHouses(){
			isVisibility = false;
			scoreOut = false;
		}
	}
	
	public class ProductVo implements Serializable {

		private static final long serialVersionUID = 1L;
		public Long productId;// 商品 主键
		public Long backCatId;// 后台分类 主键
		public Long shopId;

		public Long targetId;// 品牌 主键
		public Long goodsId;// 商品款号
		public String productName; // 商品标题
		public String productAd; //预留
		public String productImage; // 商品主图
		public Long bargainPrice; // 商品单价
		public Long crossedPrice; // 商品跨境价
		public Long unCrossedPrice; //商品国内价，
		public float weight; // 商品重量
		public int stock; // 库存数量
		public int limit; // 限购件数   0表示不限 int
		public int limitKind; // 限购件数  0件  1次     int
		public int quantity; // 购买数量
		public int salePrice; // 售价
		public String unit; // 单位
		public int selected; // 是否选择 ，1是，0否
		public int price;  //原价
		public String barcode; //商品国际条形码

		public String bn;
		
		public Long addTime; // 商品加入购物车时间
		public float totalWeight; // 总重量
		public int totalRealPrice; // 商品总实付
		public Long tariff; // 商品税费（分）
		
		public boolean idCheck;
		
		/* 非用户行为，用于页面显示参考 */
		public int buyType;//商品购买类型1：跨境商品；2：国内商品
		public boolean sale; // 是否限售  非用户行为
		public boolean favorite; // 是否收藏  非用户行为
		public String statusTip; // 状态提示信息，为空时页面不显示tip标签  非用户行为
		public int productStatus; // 是否可购买，0可正常购买 非用户行为
		public List<ProductSpecVo> specList; // 规格 非用户行为
	}

	public class ProductSpecVo implements Serializable {

		private static final long serialVersionUID = 4665193857727672276L;

		public Long valueId; // 规格值id
		public String name; // 规格属性名
		public String value; // 规格属性值
		public Long specId; // 规格id
	}

	public class SelectedDelivery implements Serializable {
		public String title;
		public String description;
		public Long id;
	}
}
