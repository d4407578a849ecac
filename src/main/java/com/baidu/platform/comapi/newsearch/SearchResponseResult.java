/*
 * Carries the identity of one search response (business type, request id and data-type string)
 * across Android Parcels, and can hold the decoded result object beside them. Only the three plain
 * fields are parcelled, in the same order by writeToParcel and the Parcel constructor. The
 * attached searchResult is therefore absent from any copy rebuilt from a Parcel.
 */
package com.baidu.platform.comapi.newsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

public class SearchResponseResult
  implements Parcelable, AbstractSearchResult
{
  /**
   * Required by Parcelable. createFromParcel delegates to the protected Parcel constructor.
   */
  public static final Parcelable.Creator<SearchResponseResult> CREATOR = new Parcelable.Creator<SearchResponseResult>()
  {
    @Override
    public SearchResponseResult createFromParcel(Parcel paramAnonymousParcel)
    {
      return new SearchResponseResult(paramAnonymousParcel);
    }

    @Override
    public SearchResponseResult[] newArray(int paramAnonymousInt)
    {
      return new SearchResponseResult[paramAnonymousInt];
    }
  };
  /**
   * Set only through setSearchResult and not parcelled, so it is null after unparcelling.
   */
  private AbstractSearchResult searchResult;
  public int requestId;
  public int resultBussinessType;
  public String resultDataType;

  public SearchResponseResult() {}

  /**
   * Reads must follow writeToParcel's order: business type, then request id, then data type.
   * Swapping the two int reads would silently exchange their values.
   */
  protected SearchResponseResult(Parcel paramParcel)
  {
    this.resultBussinessType = paramParcel.readInt();
    this.requestId = paramParcel.readInt();
    this.resultDataType = paramParcel.readString();
  }

  /**
   * The first int is the business type and the second is the request id.
   */
  public SearchResponseResult(int paramInt1, int paramInt2, String paramString)
  {
    this.resultBussinessType = paramInt1;
    this.requestId = paramInt2;
    this.resultDataType = paramString;
  }

  @Override
  public int describeContents()
  {
    // Zero because no file descriptors are written to the Parcel.
    return 0;
  }

  @Override
  public int getRequestId()
  {
    return this.requestId;
  }

  @Override
  public int getResultType()
  {
    return this.resultBussinessType;
  }

  public AbstractSearchResult getSearchResult()
  {
    return this.searchResult;
  }

  public void setSearchResult(AbstractSearchResult paramAbstractSearchResult)
  {
    this.searchResult = paramAbstractSearchResult;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.resultBussinessType);
    paramParcel.writeInt(this.requestId);
    paramParcel.writeString(this.resultDataType);
  }

  /**
   * Holds string constants, each equal to its own name.
   */
  public final class SearchResultDataType
  {
    public static final String OFFLINE = "OFFLINE";
    public static final String OFFLINEINTERNATION = "OFFLINEINTERNATION";
    public static final String ONLINE = "ONLINE";
    public static final String ONLINETOOFFLINE = "ONLINETOOFFLINE";
    public static final String ONLINETOOFFLINEINTERNATION = "ONLINETOOFFLINEINTERNATION";
  }
}
