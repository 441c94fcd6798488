/*
 * Daily price record holding a date, open, close, high, low and trade volume, all set once in the
 * constructor. KView reads it through the getters to place candles and volume bars and to build
 * its title.
 */
package cn.tormedex.android.common.kview;

public class Stock {
	private String date;
	private float openPrice, closePrice, maxPrice, minPrice, tradeVolume;

	public Stock(String date, float openPrice, float closePrice, float maxPrice, float minPrice, float tradeVolume) {
		this.date = date;
		this.openPrice = openPrice;
		this.closePrice = closePrice;
		this.maxPrice = maxPrice;
		this.minPrice = minPrice;
		this.tradeVolume = tradeVolume;
	}
	public String getDate(){
		return date;
	}
	public float getOpenPrice() {
		return openPrice;
	}
	public float getClosePrice(){
		return closePrice;
	}
	public float getMaxPrice(){
		return maxPrice;
	}
	public float getMinPrice(){
		return minPrice;
	}
	public float getTradeVolume(){
		return tradeVolume;
	}
	
}
