package com.DalriNix.SalatukLite;

/**
 * Gson writes this class to JSON by field name in CityClickListener, so renaming a field changes
 * the stored keys.
 */
public class CityInfo {
	String name , region;
	Number latitude , longitude ;	
	String timeZoneId;
	/**
	 * @return the latitude
	 */
	public final Number getLatitude() {
		return latitude;
	}
	/**
	 * @param latitude the latitude to set
	 */
	public final void setLatitude(Number latitude) {
		this.latitude = latitude;
	}
	/**
	 * @param region the region to set
	 */
	public final void setRegion(String region) {
		this.region = region;
	}
	/**
	 * @return the longitude
	 */
	public final Number getLongitude() {
		return longitude;
	}
	/**
	 * @param longitude the longitude to set
	 */
	public final void setLongitude(Number longitude) {
		this.longitude = longitude;
	}
	/**
	 * @param name the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {		
		// A null name or region is printed as "null".
		return name+" ( "+region+" )";
	}
		
	
}
