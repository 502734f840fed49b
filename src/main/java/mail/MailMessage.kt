/*
 * Builds and sends one mail over SMTP. The session, created once in init, calls back into this
 * object's getPasswordAuthentication for login. Callers add attachment parts to multipart first,
 * and sendMail then puts the body in front of them and sends.
 */
package mail

import java.util.Properties
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.Multipart
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

/**
 * One mail sent over SMTP (SSL, port 465) with the sender's account. Attachments are added to
 * multipart before sendMail, which puts the text body first.
 */
class MailMessage(private val user: String, private val password: String) : Authenticator() {

    /**
     * The same multipart is used for each send from this object, so parts already added stay in
     * it.
     */
    val multipart: Multipart = MimeMultipart()

    private val session: Session

    init {
        val props = Properties()
        props["mail.transport.protocol"] = "smtp"
        props["mail.smtp.host"] = SMTP_HOST
        props["mail.smtp.auth"] = "true"
        props["mail.smtp.port"] = "465"
        props["mail.smtp.socketFactory.port"] = "465"
        // SSL is used from the moment the socket connects, and with fallback off a failed SSL
        // connection never drops to a plain socket.
        props["mail.smtp.socketFactory.class"] = "javax.net.ssl.SSLSocketFactory"
        props["mail.smtp.socketFactory.fallback"] = "false"
        props["mail.smtp.quitwait"] = "false"
        // Passing this as the authenticator makes JavaMail ask getPasswordAuthentication for the
        // account when the server requires login.
        session = Session.getInstance(props, this)
    }

    override fun getPasswordAuthentication(): PasswordAuthentication {
        return PasswordAuthentication(user, password)
    }

    /**
     * Sends the mail; recipients is one address or a comma-separated list. Throws on any
     * address or transport failure.
     */
    @Synchronized
    fun sendMail(subject: String, body: String, sender: String, recipients: String, type: String?) {
        // The method is synchronized because callers share multipart, which it changes.
        val message = MimeMessage(session)
        message.sender = InternetAddress(sender)
        message.setFrom(InternetAddress(sender))
        message.subject = subject
        val bodyPart = MimeBodyPart()
        bodyPart.setContent(body, type ?: "text/plain")
        // Index 0 puts the text ahead of any attachments already added.
        multipart.addBodyPart(bodyPart, 0)
        message.setContent(multipart)
        if (recipients.indexOf(',') > 0) {
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients))
        } else {
            message.setRecipient(Message.RecipientType.TO, InternetAddress(recipients))
        }
        // This call blocks on the network, so Android requires it to run off the main thread.
        Transport.send(message)
    }

    companion object {
        const val SMTP_HOST = "smtp.gmail.com"
    }
}
