/*
 * Command-line demo that generates one key pair, prints both keys as text, then round-trips every
 * argument twice: public-key encryption with private-key decryption, then the reverse.
 */
import com.evtevia.encrypt.RSAManager;
import com.evtevia.encrypt.SecretKey;

/**
 * RSA加密示例: 生成密钥对, 对每个参数用公钥加密私钥解密, 再用私钥加密公钥解密
 */
public class Example {
	public static void main(String[] args) throws Exception {
		SecretKey key = RSAManager.generateKeyPair();
		String publicKey = RSAManager.getClientPublicKeyStr(key);
		String privateKey = RSAManager.getClientPrivateKeyStr(key);
		System.out.println("public key:\n" + publicKey);
		System.out.println("private key:\n" + privateKey);

		// With no arguments the loop is skipped and only the two keys are printed.
		for (String text : args) {
			String cipherText = RSAManager.encryptStr(text, publicKey);
			System.out.println("encryptStr:\n" + cipherText);
			System.out.println("decryptStr: " + RSAManager.decryptStr(cipherText, privateKey));

			String privateCipherText = RSAManager.encryptPrivateStr(text, privateKey);
			System.out.println("encryptPrivateStr:\n" + privateCipherText);
			System.out.println("decryptPrivateStr: " + RSAManager.decryptPrivateStr(privateCipherText, publicKey));
		}
	}
}
