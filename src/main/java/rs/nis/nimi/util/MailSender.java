package rs.nis.nimi.util;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends plain-text mail over SMTP, signed in as the sender with its app password. The server is
 * read from the system properties nimi.smtp.host and nimi.smtp.port, by default the public
 * submission server of the sender's mail service.
 */
public class MailSender {

    private final String sender;
    private final String appPassword;

    public MailSender(String sender, String appPassword) {
        this.sender = sender;
        this.appPassword = appPassword;
    }

    public void sendEmail(String recipient, String subject, String text) throws MessagingException {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", System.getProperty("nimi.smtp.host", "smtp.gmail.com"));
        properties.put("mail.smtp.port", System.getProperty("nimi.smtp.port", "587"));
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");

        Session session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(sender, appPassword);
            }
        });

        Message message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient));
        message.setSubject(subject);
        message.setText(text);
        Transport.send(message);
    }
}
