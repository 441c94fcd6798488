package cn.tormedex.android.common.kview;

/**
 * Supplies one candle's date, prices and volume to KView.
 */
public class Stock {
	public String getDate(){
		return null;
	}
	public float getOpenPrice() {
		return 0;
	}
	public float getClosePrice(){
		return 0;
	}
	public float getMaxPrice(){
		return 0;
	}
	public float getMinPrice(){
		return 0;
	}
	public float getTradeVolume(){
		return 0;
	}
	
}
