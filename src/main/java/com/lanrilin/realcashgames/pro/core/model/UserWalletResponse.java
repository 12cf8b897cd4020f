/*
 * Wraps one UserWallet under the JSON "data" key, on top of the ServerResponse fields. The wallet
 * is null when the key is missing.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class UserWalletResponse extends ServerResponse {

  @SerializedName("data")
  private UserWallet data;

  public UserWallet getData() {
    return data;
  }

  public void setData(UserWallet data) {
    this.data = data;
  }

  @NotNull
  @Override
  public String toString() {
    return "UserDataResponse{" +
        "data=" + data +
        '}';
  }


}
