/*
 * Holds the crypto settings as public fields with matching accessors: an on/off pair of flags,
 * several SecretKey slots, an IV and a set of session items pulled from a ProfileSource. Because
 * the fields are public, callers can bypass the setters, including the copy that setIv makes;
 * getIv hands back the stored array itself.
 */
package app.cache;

import app.profile.ProfileSource;

import java.util.Arrays;
import java.util.Set;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密设置
 */
public class CryptoSettings {
	
	public boolean enabled;
	
	public boolean active;
	
	public SecretKey signKey;
	
	public SecretKey backupKey;
	
	public SecretKey cipherKey;
	
	public SecretKey specKey;
	
	public SecretKey wrapKey;
	
	public byte[] iv;	
	
	public Set<ProfileSource.SessionItem> sessions;
						
	/**
	 * Replaces the whole session set with whatever the source returns, without merging it into the
	 * previous set.
	 */
	public void loadSessions(ProfileSource profileSource) {
		this.sessions = profileSource.getSessionItems();
	}
	
	public SecretKey getSignKey() {
		return signKey;
	}

	public SecretKey getCipherKey() {
		return cipherKey;
	}	

	public byte[] getIv() {
		return iv;
	}				

	public SecretKey getSpecKey() {		
		return specKey;
	}

	public SecretKey getWrapKey() {
		return wrapKey;
	}
				
	public boolean isActive() {
		return active;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public void setBackupKey(SecretKey secretKey) {		
		this.backupKey = secretKey;
	}
	
	public void setSignKey(SecretKey signKey) {
		this.signKey = signKey;
	}
	

	public void setActive(boolean active) {
		this.active = active;
	}
	
	public void setCipherKey(SecretKey cipherKey) {
		this.cipherKey = cipherKey;
	}
	
	/**
	 * Stores a copy so later changes to the caller's array do not alter the stored IV; a null
	 * argument throws NullPointerException from iv.length.
	 */
	public void setIv(byte[] iv) {
		this.iv = Arrays.copyOf(iv, iv.length);
	}

	/**
	 * Only accepts a SecretKeySpec, although the field and getSpecKey use the wider SecretKey
	 * type.
	 */
	public void setSpecKey(SecretKeySpec specKey) {
		this.specKey = specKey;
	}

	public void setWrapKey(SecretKey wrapKey) {
		this.wrapKey = wrapKey;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
